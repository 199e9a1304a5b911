/*
 * Reads the PEM header, footer and CRL distribution point strings from Config when an instance is
 * built, and keeps a copy of the header framed by newlines.
 */
package com.aldetor.jasverifier.pem;

import com.aldetor.jasverifier.common.conf.Config;

public class PemMarkers {
    public static final int LEVEL_D = 1;
    private static final int LEVEL_A = 1;
    public static final int LEVEL_F = 3;
    private static final int LEVEL_B = 2;
    public static final int LEVEL_C = 0;
    public static final int LEVEL_E = 2;

    private String pemHeader;
    /**
     * For a header "H" this holds "\nH\n".
     */
    private String pemHeaderBlock;
    private String pemFooter;
    private String crlDistributionPoint;

    /**
     * Each property is read only here, so an existing instance does not see later configuration
     * changes.
     */
    public PemMarkers() {
        pemHeader = Config.getProperty("PEM_HEADER");
        // Header wrapped in line breaks
        pemHeaderBlock = '\n' +
                pemHeader +
                '\n';

        pemFooter = Config.getProperty("PEM_FOOTER");

        crlDistributionPoint = Config.getProperty("CRL_DP");
    }
}
