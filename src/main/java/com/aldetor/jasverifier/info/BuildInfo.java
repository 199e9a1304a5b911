package com.aldetor.jasverifier.info;

import com.aldetor.jasverifier.common.util.DateUtil;
import java.util.Date;

// Accessors that expose the shared build stamp's date and version as strings.
public class BuildInfo {
  private final BuildStamp _buildStamp;

  public BuildInfo(BuildStamp buildStamp) {
    this._buildStamp = buildStamp;
  }

  /**
   * Returns the stamp's date rendered by toString, not its version.
   */
  public String getName() {
    return _buildStamp.getDate()
        .toString();
  }

  public String getVersion() {
    return _buildStamp.getVersion()
        .toString();
  }

  public String getCopyright() {
    return DateUtil.formatDate(_buildStamp.getDate(),
        "yyyy-MM-dd");
  }

  public Date getBuildDate() {
    return _buildStamp.getDate();
  }
}
