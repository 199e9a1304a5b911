package com.aldetor.jasverifier.expiry;
import java.util.Date;

public class DateSpan {

  public String datePattern() {
    return com.aldetor.jasverifier.common.util.DateUtils.formatDate(dateSource.getDate(), "yyyy-MM-dd");
  }

  public Date startDate() {
    return dateSource.getDate();
  }

  /**
   * Negative once the start date has passed; division truncates toward zero, so 36 hours ahead
   * gives 1.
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
