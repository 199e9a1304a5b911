/*
 * Registers itself as a JCA security provider and, when asked, prints a diagnostic report to
 * standard output. printProviderInfo first installs a fresh instance, then in verbose mode prints
 * Java and OS system properties, a numbered provider list and each provider's property keys.
 */
package com.aldetor.jasverifier.common.provider;

import java.security.Provider;
import java.security.Security;
import java.util.Enumeration;
import java.util.Properties;

/**
 * "deprecation" covers the double-version Provider constructor used below.
 */
@SuppressWarnings({"serial", "deprecation"})
public final class ProviderInfoPrinter extends Provider
{

	private ProviderInfoPrinter()
	{
		// The version 1.0 is a double, and the info string is empty.
		super("ProviderInfoPrinter", 1.0, "");
	}

	// Security.addProvider returns -1 and installs nothing if a provider with this name is already
	// registered, so repeated calls add it only once.
	private static void printProviderInfo(String title, boolean verbose)
	{
		// --> init
		Security.addProvider(new ProviderInfoPrinter());
		
		// 장착된 보안 제공자 정보 출력
		if(verbose == true)
		{
			System.out.println("=====================================================");
			System.out.println("Acme Java PKI ver3 보안 제공자가 설치되었습니다.");
			System.out.println("=====================================================\n");
			Properties properties = System.getProperties();
			System.out.println("자바 버전: " + properties.get("java.version"));
			System.out.println("자바 컴파일러: " + properties.get("java.compiler"));
			System.out.println("자바 벤더: " + properties.get("java.vendor"));
			System.out.println("자바 벤더 URL: " + properties.get("java.vendor.url"));
			System.out.println("자바 설치 디렉토리: " + properties.get("java.home"));
			System.out.println("자바 클래스 포맷 버전: " + properties.get("java.class.version"));
			System.out.println("자바 클래스 경로: " + properties.get("java.class.path"));
			System.out.println("OS 명칭: " + properties.get("os.name"));
			System.out.println("OS 구조: " + properties.get("os.arch"));
			System.out.println("OS 버전: " + properties.get("os.version"));
			System.out.println();

			// 설치된 보안 제공자 출력
			System.out.println("설치된 보안 제공자:");
			Provider[] providers = Security.getProviders();
			for(int i = 0; i < providers.length; i++)
			{
				Provider provider = providers[i];
				// Adding 1 to i makes numbering 1-based, so the first of three providers prints as
				// [1].
				System.out.println("[" + (i + 1) + "] " + provider.getName() + " 버전: " + provider.getVersion());
			}

			// 설치된 보안 제공자 상세 정보 출력
			System.out.println("설치된 보안 제공자:");
			try
			{
				
				Provider aprovider[] = Security.getProviders();
				for(int j = 0; j < aprovider.length; j++)
				{
					System.out.println(aprovider[j]);
					// The print sits in the update clause, so each key prints once after
					// hasMoreElements succeeds, and the loop body is empty.
					for(Enumeration enumeration = aprovider[j].keys(); enumeration.hasMoreElements(); System.out.println("\t" + enumeration.nextElement()));
				}
			} catch(Exception exception)
			{
				System.out.println(exception);
			}

		}

		System.out.println();
	}

}
