package com.aldetor.jasverifier.info;

import java.util.Date;

/**
 * A build's date and version, which BuildInfo and expiry.DateSpan read.
 */
public class BuildStamp {

  private final Date date;
  private final String version;

  public BuildStamp(Date date, String version) {
    this.date = date;
    this.version = version;
  }

  public Date getDate() {
    return date;
  }

  public String getVersion() {
    return version;
  }
}
