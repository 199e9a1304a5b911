/*
 * Exposes a build stamp's date as a Date, as a yyyy-MM-dd string, and as whole days from now.
 */
package com.aldetor.jasverifier.expiry;
import com.aldetor.jasverifier.info.BuildStamp;

import java.util.Date;

public class DateSpan {
  private final BuildStamp dateSource;

  public DateSpan(BuildStamp dateSource) {
    this.dateSource = dateSource;
  }


  public String datePattern() {
    return com.aldetor.jasverifier.common.util.DateUtil.formatDate(dateSource.getDate(), "yyyy-MM-dd");
  }

  public Date startDate() {
    return dateSource.getDate();
  }

  /**
   * Future dates give positive counts and past ones negative; division truncates toward zero, so
   * 36 hours ahead gives 1.
   */
  public int daysUntil() {
    Date date = startDate();
    Date date1 = new Date();
    long l =
        date.getTime() - date1.getTime();
    if (l == 0L) {
      return 0;
    } else {
      // milliseconds in one day
      return (int) (l / 86400000L);
    }
  }
}
