/*
 * Finds which registered security provider implements an algorithm for a given service type, then
 * loads and instantiates that implementation class by reflection. createInstance first calls
 * resolveClassName, which searches either every installed provider in preference order or only the
 * named one. The first provider with a matching entry is stored in the provider field. That field
 * must be set before createInstance can pick a class loader or getProvider can return anything.
 */
package com.aldetor.jasverifier.crypto.loader;

import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.Security;

class ProviderLoader {
    
    // 서비스 정보
    String algorithmName;
    String serviceName;
    String providerName;
    
    // 결과 정보
    Provider provider;
    
    public ProviderLoader(String algorithmName, String serviceName, String providerName) {
        this.algorithmName = algorithmName;
        this.serviceName = serviceName;
        this.providerName = providerName;
    }
    
    public Object createInstance()
        throws ProviderException, NoSuchProviderException {
        
        // 클래스 이름 검색
        String implClassName = resolveClassName();
        
        try {
            
            // 클래스 인스턴스 생성
            ClassLoader classLoader = provider.getClass().getClassLoader();
            // A null loader means the provider class came from the bootstrap loader, so the lookup
            // falls back to Class.forName.
            Class<?> clazz = (classLoader == null) ? Class.forName(implClassName) : classLoader.loadClass(implClassName);
            
            //noinspection deprecation
            return clazz.newInstance();
        } catch (ClassNotFoundException e) {
            throw new ProviderException("클래스를 찾을 수 없습니다.\n" + e.toString());
        } catch (InstantiationException e) {
            throw new ProviderException("클래스를 초기화할 수 없습니다.\n" + e.toString());
        } catch (IllegalAccessException e) {
            throw new ProviderException("클래스에 접근할 수 없습니다.\n" + e.toString());
        }
    }
    
    /**
     * Returns null until createInstance has successfully resolved a provider.
     */
    public Provider getProvider() {
        return provider;
    }
    
    private String resolveClassName()
        throws NoSuchProviderException, ProviderException {
        
        // 사용할 제공자 배열
        Provider[] providers = null;
        
            // 공급자가 지정되지 않은 경우
        if (providerName == null) {
            providers = Security.getProviders();
        } else {
            // Putting the single named provider in an array lets the same search loop serve both
            // cases.
            providers = new Provider[] { Security.getProvider(providerName) };
            if (providers[0] == null) {
                throw new NoSuchProviderException("\"" + providerName + "\" 제공자를 찾을 수 없습니다.");
            }
        }
        
        // 사용 가능한 제공자에서 클래스 이름 검색
        for (int i = 0; i < providers.length; i++) {
            
            // 알고리즘 이름 별칭 변환
            String resolvedAlgorithm = getAliasProperty(providers[i]);
            
            // 실제 클래스 이름 검색
            String implClassName = providers[i].getProperty(serviceName + "." + resolvedAlgorithm);
            // The first match wins, so with the full list the most preferred provider is chosen.
            if (implClassName != null) {
                provider = providers[i];
                return implClassName;
            }
        }
        
        // Reached when no provider matches, including when the provider list is empty.
        throw new ProviderException(this.algorithmName + " 알고리즘이 구현되어 있지 않습니다.");
    }
    
    private String getAliasProperty(Provider provider) {
        // Resolves only one level of alias: for service "MessageDigest" and algorithm "SHA1", an
        // "Alg.Alias.MessageDigest.SHA1" value of "SHA-1" makes the search use
        // "MessageDigest.SHA-1".
        String resolvedAlgorithm = provider.getProperty("Alg.Alias." + serviceName + "." + algorithmName);
        return  (resolvedAlgorithm == null) ? algorithmName : resolvedAlgorithm;
    }
}
