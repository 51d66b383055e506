/*
 * Names files by the current time to the millisecond, formatted with US locale digits, then a
 * random three-digit suffix from 100 to 999.
 */
package cn.fenvomex.supereliminationpenyl.utls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtil {

    /**
     * Time stamp plus a random number, e.g. 20240101120000123456.
     */
    public static String getRandomFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + (new Random().nextInt(900) + 100);
    }
}
