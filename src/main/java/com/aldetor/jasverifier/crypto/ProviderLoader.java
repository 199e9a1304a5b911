package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;

public class ProviderLoader {
    String algorithmName;
    String serviceName;
    String providerName;
    Provider provider;

    public ProviderLoader(String algorithmName, String serviceName,
            String providerName) {
        this.algorithmName = algorithmName;
        this.serviceName = serviceName;
        this.providerName = providerName;
    }

    /**
     * 제공자에 등록된 구현 클래스를 제공자의 클래스 로더로 불러와 새 인스턴스를 생성합니다.
     * 
     * @return 생성된 구현 객체
     */
    public Object getInstance() throws CryptoException, NoSuchProviderException {
        // findClassName must run first: it sets provider, which the next line reads and which
        // stays null until a match is found.
        String realClassName = findClassName();

        try {
            ClassLoader classLoader = provider.getClass().getClassLoader();
            Class<?> instanceClass;
            // A null loader means the provider class came from the bootstrap loader, so
            // Class.forName falls back to this class's own loader.
            if (classLoader == null) {
                instanceClass = Class.forName(realClassName);
            } else {
                instanceClass = classLoader.loadClass(realClassName);
            }
            return instanceClass.newInstance();
        } catch (ClassNotFoundException e) {
            throw new CryptoException("클래스를 찾을 수 없습니다.\n" + e.toString());
        } catch (InstantiationException e) {
            throw new CryptoException("클래스를 초기화할 수 없습니다.\n" + e.toString());
        } catch (IllegalAccessException e) {
            throw new CryptoException("클래스에 접근할 수 없습니다.\n" + e.toString());
        }
    }

    /**
     * 등록된 제공자 객체를 반환합니다.
     * 
     * @return <code>Provider</code> 객체
     */
    public Provider getProvider() {
        return provider;
    }

    /**
     * 제공자가 정의한 구현 클래스 이름을 찾아 반환하고, 해당 제공자 객체를 내부 변수에 저장합니다.
     * 지정한 제공자가 없으면 <code>NoSuchProviderException</code>, 일치하는 클래스가 없으면
     * <code>CryptoException</code>을 던집니다.
     * 
     * @return 제공자 클래스 이름
     */
    private String findClassName() throws NoSuchProviderException, CryptoException {
        Provider[] providers = null;

        HsjpkiProvider.install();
        if (providerName == null) {
            // 등록된 모든 제공자 객체 배열 불러오기
            providers = Security.getProviders();
        } else {
            // 특정 제공자 객체 배열 불러오기
            providers = new Provider[] {Security.getProvider(providerName)};
            // Security.getProvider returns null for a name that is not installed.
            if (providers[0] == null) {
                throw new NoSuchProviderException("\"" + providerName
                        + "\" 제공자를 찾을 수 없습니다.");
            }
        }

        // Providers are tried in Security preference order, and the first one with an entry wins.
        for (int i = 0; i < providers.length; i++) {
            String realAlgorithm = lookupAlias(providers[i]);
            String realClassName = providers[i].getProperty(serviceName + "."
                    + realAlgorithm);

            if (realClassName != null) {
                // 제공자 객체 저장
                provider = providers[i];
                return realClassName;
            }
        }
        // Also reached when no providers are registered at all.
        throw new CryptoException(algorithmName + " 알고리즘이 구현되어 있지 않습니다.");
    }

    /**
     * 제공자에게 등록된 별칭이 있으면 별칭이 가리키는 이름을 반환합니다. 별칭이 없으면 이름 그대로 반환합니다.
     */
    private String lookupAlias(Provider provider) {
        // Only one alias level is followed. With serviceName "MessageDigest" and algorithmName "SHA",
        // this reads "Alg.Alias.MessageDigest.SHA"; if that holds "SHA-1", the caller looks up
        // "MessageDigest.SHA-1".
        String alias = provider.getProperty("Alg.Alias." + serviceName + "."
                + algorithmName);
        if (alias == null) {
            alias = algorithmName;
        }
        return alias;
    }
}
