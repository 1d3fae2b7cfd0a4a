/*
 * Provides stateless static helpers for markup escaping, width conversion, charset re-decoding,
 * date parsing, formatting and arithmetic, small file reads and writes, and Chinese rendering of
 * numbers and dates. Dates go out through DateToStr and come in through stringReplace, which turns
 * '-' into '/'. Some date helpers build on others: getDays(Date) formats both dates and then
 * parses the text again. NumToRMBStr rounds an amount to cents and hands the whole-yuan part to
 * PositiveIntegerToHanStr, which reads the two shared digit and unit tables. No method keeps state
 * between calls, so they can be called in any order.
 */
package com.tallanix.sysmanager.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Pattern;

public class Tools {

        /**
         * Chinese capital digits indexed by digit value, so entry n spells the digit n.
         */
        public static String[] HanDigiStr = { "零", "壹", "贰", "叁", "肆", "伍", "陆",
                        "柒", "捌", "玖" };
        /**
         * Unit suffixes indexed by the power of ten a digit sits at. Index 0 is empty for the ones
         * place, and 拾/佰/仟 repeat every four places. 万 sits at 4, 12 and 20, and 亿 at 8 and 16;
         * PositiveIntegerToHanStr reads at most index 14.
         */
        public static String[] HanDiviStr = { "", "拾", "佰", "仟", "万", "拾", "佰",
                        "仟", "亿", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰",
                        "仟", "万", "拾", "佰", "仟" };

        /**
         * Replaces five markup-significant ASCII characters with fullwidth or typographic
         * look-alikes rather than entities, so each input character yields exactly one output
         * character; null and empty input come back as given.
         */
        public static String xssEncode(String s) {
                if (s == null || s.isEmpty()) {
                        return s;
                }
                StringBuilder sb = new StringBuilder(s.length() + 16);
                for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        switch (c) {
                        case '>':
                                sb.append('＞');
                                break;// 全角大于号
                        case '<':
                                sb.append('＜');
                                break;// 全角小于号
                        case '&':
                                sb.append('＆');
                                break;// 全角&符号
                        case '"':
                                sb.append('＂');
                                break;// 全角双引号
                        case '\'':
                                sb.append('‘');
                                break;// 中文单引号
                        default:
                                sb.append(c);
                                break;
                        }
                }
                return sb.toString();
        }

        /**
         * Returns true as soon as any character is U+3000 or lies in U+FF01–U+FF5E, the forms
         * ToSBC produces; null input throws in toCharArray.
         */
        public static boolean isSBC(String input) {

                char[] c = input.toCharArray();
                for (int i = 0; i < c.length; i++) {

                        if (c[i] == 0x3000)
                                return true;
                        else if (c[i] > 0xFF00 && c[i] < 0xFF5F)
                                return true;
                }
                return false;
        }

        /**
         * Maps printable ASCII to its fullwidth form; ToDBC applies the inverse mapping.
         */
        public static String ToSBC(String input) {

                char[] c = input.toCharArray();
                for (int i = 0; i < c.length; i++) {
                        if (c[i] == ' ') {
                                c[i] = (char) 0x3000;
                        } else if (c[i] > ' ' && c[i] < 0x7F) {
                                // 65248 is 0xFEE0, the offset between ASCII 0x21–0x7E and
                                // fullwidth U+FF01–U+FF5E. Space has no fullwidth form in that
                                // block, so it is mapped to U+3000 separately; control
                                // characters stay as they are.
                                c[i] = (char) (c[i] + 65248);
                        }
                }
                return new String(c);
        }

        /**
         * Reverses ToSBC: U+3000 becomes an ASCII space and U+FF01–U+FF5E shift down by 0xFEE0, so
         * U+FF21 becomes 'A'; other characters are copied unchanged.
         */
        public static String ToDBC(String input) {

                char[] c = input.toCharArray();
                for (int i = 0; i < c.length; i++) {
                        if (c[i] == 0x3000) {
                                c[i] = (char) 0x20;
                        } else if (c[i] > 0xFF00 && c[i] < 0xFF5F) {
                                c[i] = (char) (c[i] - 65248);
                        }
                }
                return new String(c);
        }

        /**
         * Builds a parallel array of runtime classes; a null element has no runtime class, so
         * String.class is reported for it.
         */
        public static Class<?>[] getValClass(Object[] val) {
                Class<?>[] clazz = new Class[val.length];
                for (int i = 0; i < val.length; i++) {
                        if (val[i] == null) {
                                clazz[i] = String.class;
                        } else {
                                clazz[i] = val[i].getClass();
                        }
                }
                return clazz;
        }

        /**
         * Takes the filesystem path of the class-loader root and keeps only the part before
         * "/WEB-INF/classes"; the appended suffix lies after that marker and is cut off with it.
         */
        public static String webPath() {
                String path = Thread
                                .currentThread()
                                .getContextClassLoader()
                                .getResource("").getPath() + "jcaptcha/backgrounds";
                // If the root is not under WEB-INF/classes, indexOf returns -1 and substring
                // throws StringIndexOutOfBoundsException.
                return path.substring(0, path.indexOf("/WEB-INF/classes"));
        }

        /**
         * A UUID's text is 32 hex digits plus four hyphens, so after stripping the hyphens the
         * substring keeps all 32 characters.
         */
        public static String UUID32() {
                return UUID.randomUUID().toString().replaceAll("-", "")
                                .substring(0, 32);
        }

        public static String getUrl(String url) {

                int index = url.indexOf("?");

                String newUrl = url;

                // Only a '?' at index 2 or later starts the query part: "?b" and "a?b" come back
                // unchanged, while "/p?x=1" becomes "/p".
                if (index > 1) {
                        newUrl = url.substring(0, index);
                }

                return newUrl;
        }

        /**
         * Encodes as GB2312 and reinterprets the bytes as ISO-8859-1, one char per byte; null
         * becomes "" and any encoding failure returns the input.
         */
        public static String toISO(String s) {
                if (s == null)
                        s = "";
                try {
                        byte[] tt = s.getBytes("gb2312");
                        String ss = new String(tt, "ISO-8859-1");
                        return ss;
                } catch (Exception e) {
                        return s;
                }

        }

        /**
         * Inverse of toISO: each char is taken as one ISO-8859-1 byte, and those bytes are decoded
         * as GB2312. Characters above U+00FF have no such byte and are replaced by '?' while
         * encoding.
         */
        public static String toGB(String s) {
                if (s == null)
                        s = "";
                try {
                        byte[] tt = s.getBytes("ISO-8859-1");
                        String ss = new String(tt, "gb2312");
                        return ss;
                } catch (Exception e) {
                        return s;
                }
        }

        /**
         * Compares the formatted strings lexicographically. The sign is chronological only for
         * fixed-width patterns ordered from largest field to smallest, like "yyyy-MM-dd", under
         * which two times on the same day compare as 0. Only the sign is meaningful, because the
         * magnitude is a String.compareTo difference.
         */
        public static int compareDate(Date d1, Date d2, String dateFormat) {
                SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                String s1 = format.format(d1);
                String s2 = format.format(d2);
                return s1.compareTo(s2);
        }
        
        /**
         * Millisecond difference d1 minus d2: positive when d1 is later, zero when equal.
         */
        public static long compareDate(Date d1, Date d2) {
                
                return d1.getTime() - d2.getTime();
        }

        public static String DateToStr(Date dt, String dateFormat) {
                if (dt == null) {
                        return null;
                }
                if (dateFormat == null) {
                        dateFormat = "yyyy-MM-dd HH:mm:ss";
                }
                // A new formatter per call keeps this static method usable from several threads,
                // since SimpleDateFormat instances are not thread-safe.
                SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                return format.format(dt);
        }

        public static String DateToYMD(Date dt) {
                return DateToStr(dt, "yyyy-MM-dd");
        }

        public static String DateToStr(Date dt) {
                return DateToStr(dt, null);
        }

        /**
         * Accepts '-' or '/' separated dates, with or without a time, by normalising separators to
         * '/' and padding to the full "yyyy/MM/dd HH:mm:ss" layout. Null, empty or unparsable text
         * yields null; unparsable text also prints a stack trace first.
         */
        public static Date strToDate(String datestr) {
                if (datestr != null) {
                        try {
                                String dstr = stringReplace(datestr, "-", "/");

                                if (dstr == null || "".equals(dstr)) {
                                        return null;
                                }

                                // Padding is chosen by length: 10 characters ("yyyy/MM/dd") get
                                // midnight, 16 characters ("yyyy/MM/dd HH:mm") get ":00", and
                                // other lengths are parsed as they are.
                                if (dstr.length() == 10) {
                                        dstr += " 00:00:00";
                                } else if (dstr.length() == 16) {
                                        dstr += ":00";
                                }

                                SimpleDateFormat sdf = new SimpleDateFormat(
                                                "yyyy/MM/dd HH:mm:ss");
                                Date dt = sdf.parse(dstr);
                                return dt;
                        } catch (Exception localException) {
                                localException.printStackTrace();
                                return null;
                        }
                }
                return null;

        }

        /**
         * A 19-character "yyyy/MM/dd HH:mm:ss" value gets ":000" so it fits the ':'-separated
         * millisecond pattern. A null input throws inside stringReplace and, like any parse
         * failure, yields null.
         */
        public static Date strToFullDate(String datestr) {
                try {
                        String dstr = stringReplace(datestr, "-", "/");
                        if (dstr.length() == 10) {
                                dstr += " 00:00:00 000";
                        } else if (dstr.length() == 19) {
                                dstr += ":000";
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyy/MM/dd HH:mm:ss:SSS");
                        Date dt = sdf.parse(dstr);
                        return dt;
                } catch (Exception localException) {
                        return null;
                }
        }

        /**
         * 按指定格式转换日期，format 如：yyyy-MM-dd
         */
        public static Date strToDate(String date, String format) {
                // Both the text and the pattern have '-' turned into '/', so a "yyyy-MM-dd"
                // pattern still matches the rewritten text. The " 00:00:00" added to a
                // 10-character value is ignored by a date-only pattern, because
                // DateFormat.parse(String) stops once the pattern is satisfied.
                try {
                        String dstr = stringReplace(date, "-", "/");
                        format = stringReplace(format, "-", "/");
                        if (dstr.length() == 10) {
                                dstr += " 00:00:00";
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                        Date dt = sdf.parse(dstr);
                        return dt;
                } catch (Exception localException) {
                        return null;
                }
        }

        /**
         * Null, empty and whitespace-only values count as empty; any object is tested through
         * toString(), so a StringBuilder holding "  " is empty too.
         */
        public static boolean isEmpty(Object s) {
                return (s == null) || s.toString().trim().length() == 0;
        }

        /**
         * Replaces every non-overlapping match from left to right by repeatedly cutting off the
         * text through the next match: "aaa" with "aa"→"b" gives "ba". strFrom must be non-empty,
         * since an empty one is found at index 0 on every pass and the source never shrinks.
         */
        public static String stringReplace(String strSource, String strFrom,
                        String strTo) {
                String strDest = "";
                int intFromLen = strFrom.length();
                int i;

                while ((i = strSource.indexOf(strFrom)) != -1) {
                        strDest += strSource.substring(0, i);
                        strDest += strTo;
                        strSource = strSource.substring(i + intFromLen);
                }

                strDest += strSource;

                return strDest;
        }

        public static String stringReplace(String strSource, String strFrom,
                        String strTo, int index) {
                int position = 0;
                // index is 1-based, so the search begins at offset index - 1. For ("a-b-c", "-",
                // "+", 3) it finds the '-' at offset 3 and returns "a-b+c". With no match at or
                // after that point, position is -1 and substring throws.
                position = strSource.indexOf(strFrom, index - 1);
                return strSource.substring(0, position) + strTo
                                + strSource.substring(position + strFrom.length());
        }

        public static String convertToHTMLStr(String strSource) {
                // Spaces are replaced before brackets are escaped, and "&nbsp;" contains neither
                // bracket, so it survives the later steps. '&' itself is never escaped.
                String strDest = stringReplace(strSource, " ", "&nbsp;");

                strDest = stringReplace(strDest, "<", "&lt;");
                strDest = stringReplace(strDest, ">", "&gt;");
                // Line breaks are converted after bracket escaping, so the inserted <br> stays a
                // tag. "\r\n" goes first so a CRLF yields one <br>, not two.
                strDest = stringReplace(strDest, "\r\n", "<br>");
                strDest = stringReplace(strDest, "\r", "");
                strDest = stringReplace(strDest, "\n", "<br>");
                strDest = stringReplace(strDest, "'", "’");
                strDest = stringReplace(strDest, "\"", "”");
                strDest = stringReplace(strDest, "\\", "/");

                return strDest;
        }

        /**
         * Same line-break, quote and backslash steps as convertToHTMLStr, but spaces and angle
         * brackets pass through untouched.
         */
        public static String convertToStr(String strSource) {
                String strDest = strSource;

                strDest = stringReplace(strDest, "\r\n", "<br>");
                strDest = stringReplace(strDest, "\r", "");
                strDest = stringReplace(strDest, "\n", "<br>");
                strDest = stringReplace(strDest, "'", "’");
                strDest = stringReplace(strDest, "\"", "”");
                strDest = stringReplace(strDest, "\\", "/");

                return strDest;
        }

        // 获得一个月的最后一天
        public static int getLastDayOfMonth(int year, int month) throws Exception {
                // Moves to the first day of the following month and steps back one day. For
                // December the month becomes 1 with the same year, so stepping back lands on
                // December 31 of the previous year, and 31 is right for any December. For month 2
                // of a leap year it builds March 1 (index 2) and returns 29.
                if (month == 12) {
                        month = 1;
                } else {
                        month += 1;
                }
                GregorianCalendar calendar = new GregorianCalendar(year, month - 1,
                                1);
                calendar.add(Calendar.DATE, -1);
                return calendar.get(Calendar.DATE);
        }

        // 数字格式化
        public static double getFormatNumber(double srcnum, String mask) {
                // Formats with the mask and parses the text back: "0.00" turns 3.14159 into "3.14"
                // and then 3.14. The mask must produce text Double.parseDouble accepts, so a
                // grouping mask like "#,##0.00" or a decimal-comma locale throws
                // NumberFormatException. Rounding is DecimalFormat's default half-even.
                DecimalFormat mf = new DecimalFormat(mask);
                return Double.parseDouble(mf.format(srcnum));
        }

        // 数字格式化
        public static String getFormatString(double srcnum, String mask) {
                DecimalFormat mf = new DecimalFormat(mask);
                return mf.format(srcnum);
        }

        // 字符串分离
        public static List<String> stringSplit(String str, String delim) {
                // StringTokenizer treats delim as a set of single characters and skips runs of
                // them, so "a,,b" with "," gives [a, b]; an empty string gives an empty list.
                String tempstr = "";
                Vector<String> tempvector = new Vector<String>();
                StringTokenizer STID = new StringTokenizer(str, delim);
                while (STID.hasMoreTokens()) {
                        tempstr = STID.nextToken();
                        tempvector.addElement(tempstr);
                }
                return tempvector;
        }

        // 获得两个日期之间的天数
        public static int getDays(String dt1, String dt2) {
                // Expects "yyyy-MM-dd": year, month and day are read at fixed offsets, the day
                // from offset 8 to the end, so a trailing time breaks parseInt. Blank input
                // returns 0. The result is dt2 minus dt1, negative when dt2 is earlier.
                long ms1 = 0, ms2 = 0;
                int year = 0, month = 0, date = 0;
                if (isEmpty(dt1) || isEmpty(dt2)) {
                        return 0;
                }

                year = Integer.parseInt(dt1.substring(0, 4));
                month = Integer.parseInt(dt1.substring(5, 7)) - 1;
                date = Integer.parseInt(dt1.substring(8));
                GregorianCalendar calendar1 = new GregorianCalendar(
                                year, month, date);
                Date date1 = calendar1.getTime();
                year = Integer.parseInt(dt2.substring(0, 4));
                month = Integer.parseInt(dt2.substring(5, 7)) - 1;
                date = Integer.parseInt(dt2.substring(8));
                GregorianCalendar calendar2 = new GregorianCalendar(
                                year, month, date);
                Date date2 = calendar2.getTime();
                // 取时间
                ms1 = date1.getTime();
                ms2 = date2.getTime();
                // 毫秒转化成天
                return (int) Math.round((ms2 - ms1) / 1000.0 / 60 / 60 / 24);
        }

        /**
         * Formatting to date-only text drops the times of day before counting. A null date formats
         * to null, which the string overload treats as empty, returning 0.
         */
        public static int getDays(Date dt1, Date dt2) {
                return getDays(DateToStr(dt1, "yyyy-MM-dd"),
                                DateToStr(dt2, "yyyy-MM-dd"));
        }

        /**
         * Cuts after the last backslash if there is one, otherwise after the last '/', otherwise
         * returns the whole string; "C:\dir\a.txt" and "/dir/a.txt" both give "a.txt".
         */
        public static String getFileName(String pathfilename) {
                int i = 0;
                i = pathfilename.lastIndexOf("\\");
                if (i < 0) {
                        i = pathfilename.lastIndexOf("/");
                        if (i < 0) {
                                return pathfilename;
                        } else {
                                return pathfilename.substring(i + 1);
                        }
                } else {
                        return pathfilename.substring(i + 1);
                }
        }

        /**
         * Lowercases the text after the last dot: "Photo.JPG" gives "jpg" and "a.tar.gz" gives
         * "gz". A name with no dot gets "png".
         */
        public static String getFileExtName(String filename) {
                int i = filename.lastIndexOf(".");
                if (i > -1) {
                        return filename.substring(i + 1).toLowerCase();
                } else {
                        return "png";
                }
        }

        /**
         * readLine strips line terminators, so lines are joined with nothing between them; any
         * failure, including a missing file, returns "".
         */
        public static String getFileContent(String filePath) {
                String returnstr = "";
                String temp = "";
                try {
                        BufferedReader file = new BufferedReader(new FileReader(
                                        filePath));
                        while ((temp = file.readLine()) != null) {
                                returnstr += temp;
                        }
                        file.close();
                        return returnstr;
                } catch (Exception e) {
                        return "";
                }
        }

        /**
         * FileWriter truncates an existing file and uses the platform default charset; an
         * IOException is swallowed, so the caller gets no failure signal.
         */
        public static void writeInfo(String str, String path) {
                try {
                        File file = new File(path);
                        PrintWriter printwriter = new PrintWriter(new FileWriter(file));
                        printwriter.print(str);
                        printwriter.close();
                } catch (IOException iOException) {
                }
        }

        /**
         * Uses the "NO" mode, so 0 renders as 零.
         */
        public static String getChno(int num) {
                return getChno(num, "NO");
        }

        /**
         * For 0, tp "WD" in any case selects 日, the Sunday form; any other tp gives 零. Numbers
         * outside 0–9 come back as decimal text, e.g. 12 gives "12".
         */
        public static String getChno(int num, String tp) {
                switch (num) {
                case 0:
                        if (tp.equalsIgnoreCase("WD")) {
                                return "日";
                        } else {
                                return "零";
                        }
                case 1:
                        return "一";
                case 2:
                        return "二";
                case 3:
                        return "三";
                case 4:
                        return "四";
                case 5:
                        return "五";
                case 6:
                        return "六";
                case 7:
                        return "七";
                case 8:
                        return "八";
                case 9:
                        return "九";
                default:
                        return String.valueOf(num);
                }
        }

        // 取中文日期
        public static String getChDate(String sdt) {
                // Expects "yyyy-MM-dd". Each year digit is spelled on its own, while month and day
                // are read as tens and ones. A leading 0 spells only the ones digit, and a leading
                // 1 gives 十 plus any nonzero ones digit. For the day only, a leading 2 or 3 spells
                // that digit before 十. So month "10" gives 十 and day "25" gives 二十五.
                String y = sdt.substring(0, 4);
                String m = sdt.substring(5, 7);
                String d = sdt.substring(8);
                String temp = "";
                temp += getChno(Integer.parseInt(y.substring(0, 1)));
                temp += getChno(Integer.parseInt(y.substring(1, 2)));
                temp += getChno(Integer.parseInt(y.substring(2, 3)));
                temp += getChno(Integer.parseInt(y.substring(3)));
                temp += "年";
                String t = m.substring(0, 1);
                if (t.equals("0")) {
                        temp += getChno(Integer.parseInt(m.substring(1)));
                } else if (t.equals("1")) {
                        temp += "十";
                        if (!m.substring(1).equals("0")) {
                                temp += getChno(Integer.parseInt(m.substring(1)));
                        }
                }
                temp += "月";
                t = d.substring(0, 1);
                if (t.equals("0")) {
                        temp += getChno(Integer.parseInt(d.substring(1)));
                } else if (t.equals("1")) {
                        temp += "十";
                        if (!d.substring(1).equals("0")) {
                                temp += getChno(Integer.parseInt(d.substring(1)));
                        }
                } else {
                        temp += getChno(Integer.parseInt(d.substring(0, 1)));
                        temp += "十";
                        if (!d.substring(1).equals("0")) {
                                temp += getChno(Integer.parseInt(d.substring(1)));
                        }
                }
                temp += "日";
                return temp;
        }

        public static String getChDate(Date sdt) {
                return getChDate(DateToStr(sdt, "yyyy-MM-dd"));
        }

        // 取得完整的中文日期
        public static String getFullChDate(Date sdt) {
                String rv1 = getChDate(DateToStr(sdt, "yyyy-MM-dd"));
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(sdt);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps
                // Sunday to 0, which "WD" turns into 日, and Monday to 一.
                String rv2 = getChno(calendar.get(Calendar.DAY_OF_WEEK) - 1,
                                "WD");
                return rv1 + " 星期" + rv2;
        }

        /**
         * Each character is floor(Math.random() * 10), a digit 0–9, so the result has exactly len
         * digits, may begin with 0, and is "" for len 0 or less.
         */
        public static String getRandom(int len) {
                String rvstr = "";
                for (int i = 0; i < len; i++) {
                        double dd = java.lang.Math.random();
                        long ll = (long) (dd * 10);
                        rvstr += String.valueOf(ll);
                }
                return rvstr;
        }

        // 数字转换为大写的中文String
        public static String PositiveIntegerToHanStr(String NumStr) // 输入字符串必须正整数，只允许前导空格，否则后果自负
        {
                // Walks the characters left to right while i holds the place value 10^i of the
                // current character, so HanDiviStr[i] is its unit. A run of zeros emits a single
                // 零, and only just before the next nonzero digit. lastzero is cleared at every
                // fourth place, so no 零 crosses a 万 or 亿 boundary. "1001" gives 壹仟, two zeros,
                // then 零壹: 壹仟零壹.
                String RMBStr = "";
                boolean lastzero = false;
                boolean hasvalue = false; // 亿、万进位前有数值标记
                int len, n;
                len = NumStr.length();
                // The 15-character limit counts leading spaces as well.
                if (len > 15)
                        return "数值过大!";
                for (int i = len - 1; i >= 0; i--) {
                        if (NumStr.charAt(len - i - 1) == ' ')
                                continue;
                        n = NumStr.charAt(len - i - 1) - '0';
                        if (n < 0 || n > 9)
                                return "输入含非数字字符!";
                        if (n != 0) {
                                if (lastzero)
                                        RMBStr += HanDigiStr[0]; // 若干零后若跟非零值，只显示一个零
                                                                                        // 除了个位外，若是1开头，且其前面无其它数字，留壹
                                if (!(n == 1 && (i % 4) == 1 && (i == len - 1)))
                                        RMBStr += HanDigiStr[n];
                                RMBStr += HanDiviStr[i]; // 非零值后加进位，个位为空
                                hasvalue = true; // 置万进位前有值标记

                        } else {
                                // "100000000" gives 壹亿 with no 万, because hasvalue was reset at
                                // the 亿 place. "100001" gives 拾万零壹: the leading 1 in the tens
                                // place drops 壹, and 万 appears because a digit preceded it.
                                if ((i % 8) == 0 || ((i % 8) == 4 && hasvalue)) // 亿万之间必须有非零值方显示万
                                        RMBStr += HanDiviStr[i]; // “亿”或“万”
                        }
                        if (i % 8 == 0)
                                hasvalue = false; // 万进位前有值标记逢亿复位
                        lastzero = (n == 0) && (i % 4 != 0);
                }

                if (RMBStr.length() == 0)
                        return HanDigiStr[0]; // 输入空字符或"0"，返回"零"
                return RMBStr;
        }

        /**
         * A negative value is negated and prefixed with 负. The amount is then rounded to whole fen
         * via Math.round(val * 100) and split into yuan, jiao and fen. 10.05 gives temp 1005,
         * integer 10, jiao 0 and fen 5, producing 拾元零伍分; 12 gives 拾贰元整.
         */
        public static String NumToRMBStr(double val) {
                String SignStr = "";
                String TailStr = "";
                if (val < 0.0) {
                        val = -val;
                        SignStr = "负";
                }
                // Capping at 1E14 keeps the yuan part within 15 digits, the longest input
                // PositiveIntegerToHanStr accepts.
                if (val > 1E14 || val < -1E14)
                        return "数值位数过大!";
                // 四舍五入到角分
                long temp = Math.round(val * 100);
                long integer = temp / 100;
                long fraction = temp % 100;
                int jiao = (int) fraction / 10;
                int fen = (int) fraction % 10;
                if (jiao == 0 && fen == 0) {
                        TailStr = "整";
                } else {
                        // With zero jiao, the tail starts with 零 so fen reads after the yuan. When
                        // yuan is also zero that 零 is dropped, so 0.05 gives 零元伍分 and 0.5 gives
                        // 零元伍角.
                        TailStr = HanDigiStr[jiao];
                        if (jiao != 0)
                                TailStr += "角";
                        if (integer == 0 && jiao == 0)
                                TailStr = ""; // 元为0，且角为0时，无须显示
                        if (fen != 0)
                                TailStr += HanDigiStr[fen] + "分";
                }
                return SignStr + PositiveIntegerToHanStr(String.valueOf(integer)) + "元"
                                + TailStr;
        }

        // 格式化编号方法
        public static String formatNo(int novalue, int nolength) {
                // Left-pads with zeros to nolength characters; longer values are returned as they
                // are. (42, 5) gives "00042"; (123456, 3) gives "123456".
                String rv = "";
                String novaluestr = String.valueOf(novalue);
                int novaluelen = novaluestr.length();
                for (int i = nolength; i > novaluelen; i--) {
                        rv += "0";
                }
                rv += novaluestr;
                return rv;
        }

        // 首字母大写
        public static String initialToUpperCase(String s) {
                if (s == null || s.equals("")) {
                        return s;
                } else {
                        return s.substring(0, 1).toUpperCase() + s.substring(1);
                }
        }

        // 补前导零
        public static String leadingZero(int n) {
                // Returns n zeros; n of 0 or less gives "".
                String rvstr = "";
                for (int i = 0; i < n; i++) {
                        rvstr += "0";
                }
                return rvstr;
        }

        public static String getToDay(String format) {
                if (format == null) {
                        // The default pattern uses underscores, not hyphens.
                        format = "yyyy_MM_dd";
                }
                return DateToStr(new Date(), format);
        }

        /**
         * 判断字符串是否是数字（可带负号和小数部分）。
         */
        public static boolean isNumeric(String str) {
                if (null == str) {
                        return false;
                }

                // The possessive "-?+" takes an optional minus. One branch accepts digits alone;
                // the other needs a dot followed by at least one digit. So "-12", "3.5" and ".5"
                // match, while "1." and "1e3" do not.
                String reg = "-?+\\d*|-?+\\d*\\.\\d+$";
                Pattern pattern = Pattern.compile(reg);
                return pattern.matcher(str.trim()).matches();
        }

        /**
         * 日期计算，按月偏移
         */
        public static Date getSpecifiedMonthBefore(Date specifiedDay, int month) {
                // Sets MONTH to its current value plus the offset, and the lenient calendar
                // carries any overflow into the year, so a positive offset moves forward. The day
                // of month is kept, so the 31st moved into a 30-day month lands on the 1st of the
                // following month.
                Calendar c = Calendar.getInstance();
                c.setTime(specifiedDay);

                int now_month = c.get(Calendar.MONTH);
                c.set(Calendar.MONTH, now_month + month);

                return c.getTime();
        }

        /**
         * Adds the offset to YEAR; February 29 moved into a non-leap year normalises to March 1.
         */
        public static Date getSpecifiedYearBefore(Date date, int year) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);

                int now_year = c.get(Calendar.YEAR);
                c.set(Calendar.YEAR, now_year + year);

                return c.getTime();
        }

        /**
         * Shifts by num days, earlier when num is negative; lenient normalisation of an
         * out-of-range DATE carries across month and year ends.
         */
        public static Date getSpecifiedDayBefore(Date specifiedDay, int num) {
                Calendar c = Calendar.getInstance();
                c.setTime(specifiedDay);

                int day = c.get(Calendar.DATE);
                c.set(Calendar.DATE, day + num);

                return c.getTime();
        }

        /**
         * HOUR is the 12-hour field; the lenient calendar combines it with AM_PM, so values past
         * 11 or below 0 carry as an ordinary shift of num hours.
         */
        public static Date getSpecifiedHourBefore(Date specifiedDay, int num) {
                Calendar c = Calendar.getInstance();
                c.setTime(specifiedDay);

                int hour = c.get(Calendar.HOUR);
                c.set(Calendar.HOUR, hour + num);

                return c.getTime();
        }

        /**
         * Same pattern on MINUTE, carrying into hours and days.
         */
        public static Date getSpecifiedTimeBefore(Date specifiedDay, int num) {
                Calendar c = Calendar.getInstance();
                c.setTime(specifiedDay);

                int minute = c.get(Calendar.MINUTE);
                c.set(Calendar.MINUTE, minute + num);

                return c.getTime();
        }

        /**
         * True when specifiedDay plus num days is still strictly after the current clock time.
         */
        public static boolean validDate(Date specifiedDay, int num) {
                Date to = getSpecifiedDayBefore(specifiedDay, num);
                return to.getTime() > new Date().getTime();
        }

        /**
         * Strict comparison, so equal instants give false.
         */
        public static boolean compareTime(Date start, Date end) {

                return end.getTime() > start.getTime();
        }

        /**
         * Parses "HH:mm" into a java.sql.Time whose date part is the epoch day in the default
         * zone. parse ignores trailing text, so "08:30:45" yields 08:30. Unparsable or null input
         * prints a stack trace and returns null.
         */
        public static Time strToTime(String strDate) {

                String str = strDate;
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Date d = null;
                try {
                        d = format.parse(str);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return d == null ? null : new Time(d.getTime());

        }

        /**
         * Whole minutes between the instants, truncated toward zero by integer division: 90
         * seconds gives 1, and an end before start gives a negative count.
         */
        public static final int getMin(Date start, Date end) {

                return (int) ((end.getTime() - start.getTime()) / 60000);
        }

}
