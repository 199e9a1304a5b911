/*
 * Command-line entry point that builds a generator, configures it with false, then generates from
 * the program arguments.
 */
package com.aldetor.jasverifier.jstoolkit;

import com.aldetor.jasverifier.internal.VerifierGeneratorBase;

public class JASVerifierGenerator extends VerifierGeneratorBase {
	
	public static void main(String[] args) {
		JASVerifierGenerator generator = new JASVerifierGenerator();
		generator.configure(false);
		generator.generate(args);
	}
}
