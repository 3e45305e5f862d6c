/*
 * Formats millisecond durations as clock-style text. Seconds, minutes and hours come from integer
 * division, and tenths from the millisecond remainder divided by 100. So tenths are truncated, not
 * rounded, in every method except formatOneDecimal. The clock formats show MM:SS below one hour
 * and HH:MM:SS from one hour up, cap at 99 hours, and pad each field with padTwoDigits.
 */
package app.ui;

public class TimeFormatUtils {
    public TimeFormatUtils() {
    }

    /**
     * Gives seconds and truncated tenths, so 12345 ms becomes "12.3s". Inputs of -1000 or less
     * give "0.0s".
     */
    public static String formatSeconds(long time) {
        StringBuilder formattedTimeBuilder = new StringBuilder();
        long remainingSubsecondTime = time % 1000L;
        long elapsedSeconds = time / 1000L;
        if(elapsedSeconds < 0L) {
            return "0.0s";
        } else {
            formattedTimeBuilder.append(elapsedSeconds).append(".").append(remainingSubsecondTime / 100L).append("s");
            return formattedTimeBuilder.toString();
        }
    }

    /**
     * For 3723400 ms: 3723 s is 62 min, so 1 h and 2 min, and 3723-3600-120=3 s, giving
     * "01:02:03". ".4" is then added when levelTime is below 1000.
     */
    public static String formatTime(long time, long levelTime) {
        StringBuilder formattedTimeBuilder = new StringBuilder();
        long remainingSubsecondTime = time % 1000L;
        long elapsedSeconds = time / 1000L;
        if(elapsedSeconds < 0L) {
            return "00:00";
        } else {
            long elapsedMinutes = elapsedSeconds / 60L;
            if(elapsedMinutes < 60L) {
                long elapsedSecondsRemainder = elapsedSeconds % 60L;
                formattedTimeBuilder.append(padTwoDigits(elapsedMinutes));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedSecondsRemainder));
            } else {
                long elapsedHours = elapsedMinutes / 60L;
                // 100 hours or more returns the fixed cap, without tenths even when levelTime asks
                // for them.
                if(elapsedHours > 99L) {
                    return "99:59:59";
                }

                elapsedMinutes %= 60L;
                // Subtracting whole hours and minutes leaves the seconds within the current
                // minute, 0..59.
                elapsedSeconds = elapsedSeconds - elapsedHours * 3600L - elapsedMinutes * 60L;
                formattedTimeBuilder.append(padTwoDigits(elapsedHours));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedMinutes));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedSeconds));
            }

            // levelTime only decides whether tenths are shown; the other fields do not depend on
            // it.
            if(levelTime < 1000L) {
                formattedTimeBuilder.append(".");
                formattedTimeBuilder.append(remainingSubsecondTime / 100L);
            }

            return formattedTimeBuilder.toString();
        }
    }

    /**
     * Same split as formatTime but never adds tenths; 59999 ms gives "00:59".
     */
    public static String formatMinutesSeconds(long time) {
        StringBuilder formattedTimeBuilder = new StringBuilder();
        long remainingSubsecondTime = time % 1000L;
        long elapsedSeconds = time / 1000L;
        if(elapsedSeconds < 0L) {
            return "00:00";
        } else {
            long elapsedMinutes = elapsedSeconds / 60L;
            if(elapsedMinutes < 60L) {
                long elapsedSecondsRemainder = elapsedSeconds % 60L;
                formattedTimeBuilder.append(padTwoDigits(elapsedMinutes));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedSecondsRemainder));
            } else {
                long elapsedHours = elapsedMinutes / 60L;
                if(elapsedHours > 99L) {
                    return "99:59:59";
                }

                elapsedMinutes %= 60L;
                elapsedSeconds = elapsedSeconds - elapsedHours * 3600L - elapsedMinutes * 60L;
                formattedTimeBuilder.append(padTwoDigits(elapsedHours));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedMinutes));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedSeconds));
            }

            return formattedTimeBuilder.toString();
        }
    }

    /**
     * Tenths appear in both branches. Below one hour, for example 61500 ms gives "01:01.5".
     */
    public static String formatTimeWithTenths(long time) {
        StringBuilder formattedTimeBuilder = new StringBuilder();
        long remainingSubsecondTime = time % 1000L;
        long elapsedSeconds = time / 1000L;
        if(elapsedSeconds < 0L) {
            return "00:00.0";
        } else {
            long elapsedMinutes = elapsedSeconds / 60L;
            if(elapsedMinutes < 60L) {
                long elapsedSecondsRemainder = elapsedSeconds % 60L;
                formattedTimeBuilder.append(padTwoDigits(elapsedMinutes));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedSecondsRemainder));
                formattedTimeBuilder.append(".");
                formattedTimeBuilder.append(remainingSubsecondTime / 100L);
            } else {
                long elapsedHours = elapsedMinutes / 60L;
                if(elapsedHours > 99L) {
                    // This cap has a tenths digit to match the other output of this method.
                    return "99:59:59.9";
                }

                elapsedMinutes %= 60L;
                elapsedSeconds = elapsedSeconds - elapsedHours * 3600L - elapsedMinutes * 60L;
                formattedTimeBuilder.append(padTwoDigits(elapsedHours));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedMinutes));
                formattedTimeBuilder.append(":");
                formattedTimeBuilder.append(padTwoDigits(elapsedSeconds));
                formattedTimeBuilder.append(".");
                formattedTimeBuilder.append(remainingSubsecondTime / 100L);
            }

            return formattedTimeBuilder.toString();
        }
    }

    /**
     * Unlike the other methods this one rounds: 1260 ms gives "1.3", where truncation would give
     * "1.2". String.format uses the default locale, so some locales print a comma.
     */
    public static String formatOneDecimal(long time) {
        float seconds = (float)time / 1000.0F;
        return String.format("%.1f", new Object[]{Float.valueOf(seconds)});
    }

    /**
     * Pads only 0..9 to two digits: 7 gives "07", while 123 and negative values come back as plain
     * numbers.
     */
    public static String padTwoDigits(long num) {
        StringBuilder formattedTimeBuilder = new StringBuilder();
        if(num >= 0L && num < 10L) {
            formattedTimeBuilder.append("0");
            formattedTimeBuilder.append(num);
        } else {
            formattedTimeBuilder.append(num);
        }

        return formattedTimeBuilder.toString();
    }
}
