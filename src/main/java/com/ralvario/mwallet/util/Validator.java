/*
 * Stateless static checks for form input: character-class tests on strings, password and MPIN
 * change rules, beneficiary account numbers, mobile numbers, OTPs, e-mail addresses, dates, and a
 * comparison of the phone clock with a server time. Simple predicates return a boolean. The
 * multi-step validators run an else-if chain in which the first failing rule decides the result,
 * and they return the string "true" or an error message (often prefixed with "false"), so callers
 * must compare strings rather than read a boolean. The chains reuse the predicates defined here,
 * and validateServerDateTime reads configuration from WalletApi.partyList. Letter tests compare
 * against ASCII ranges, so accented or non-Latin letters fail them.
 */
package com.ralvario.mwallet.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.PartyDetails;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class Validator {

    // Passes when there are exactly 4 letters or exactly 2 digits
    public static boolean hasFourLettersAndTwoDigits(String strr){
        // Counts ASCII letters ('[' follows 'Z' and '{' follows 'z', so the ranges are A–Z and
        // a–z) and digits. Example: "abcd12" has 4 letters and gives true, while "abc123" has 3
        // letters and 3 digits and gives false. A null argument throws inside the try, and the
        // catch returns true.
        try{
            int l = 0, d = 0;
            for(int i = 0; i < strr.length(); i++){
                char c = strr.charAt(i);
                if(((c>='A')&&(c<'[')) || ((c>='a')&&(c<'{')))l++;
                if(((c >= '0')&&(c <= '9'))) d++;
            }
            if((l == 4) || (d == 2)){
                return true;
            }else{
                return false;
            }
        }catch(Exception e){
            return true;
        }
    }

    /**
     * Every char must lie in '0'..'9' (':' follows '9'), and the scan continues after a failure
     * instead of returning early. An empty string gives true, and a null makes length() throw,
     * which the catch also turns into true.
     */
    public static boolean isNumeric(String str){
        try{
            boolean flag = true;
            for(int i=0;i<str.length();i++){
                if(!((str.charAt(i) >= '0')&&(str.charAt(i) < ':'))){
                    flag=false;
                }
            }
            return flag;
        }catch(Exception e){
            return true;
        }
    }

    /**
     * Returns false when the string begins with nine copies of one digit from 1 to 9, e.g.
     * "1111111112". Only the prefix matters, so a run elsewhere in the string passes, and a run of
     * zeros is not among the listed prefixes.
     */
    public static boolean isNotRepeatedDigitSeries(String strr){
        return (strr.startsWith("111111111"))||
                (strr.startsWith("222222222"))||
                (strr.startsWith("333333333"))||
                (strr.startsWith("444444444"))||
                (strr.startsWith("555555555"))||
                (strr.startsWith("666666666"))||
                (strr.startsWith("777777777"))||
                (strr.startsWith("888888888"))||
                (strr.startsWith("999999999")) ? false : true;
    }

    /**
     * Accepts only 12-character input. The digits are folded right to left through the two tables,
     * and the number passes when the fold ends at 0.
     */
    public static boolean isValidVerhoeffChecksum(String num){
        int[][] multiplicationTable = new int[][] { { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 1, 2, 3, 4, 0, 6, 7, 8, 9, 5 },
                { 2, 3, 4, 0, 1, 7, 8, 9, 5, 6 }, { 3, 4, 0, 1, 2, 8, 9, 5, 6, 7 }, { 4, 0, 1, 2, 3, 9, 5, 6, 7, 8 },
                { 5, 9, 8, 7, 6, 0, 4, 3, 2, 1 }, { 6, 5, 9, 8, 7, 1, 0, 4, 3, 2 }, { 7, 6, 5, 9, 8, 2, 1, 0, 4, 3 },
                { 8, 7, 6, 5, 9, 3, 2, 1, 0, 4 }, { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 } };
        int[][] permutationTable = new int[][] { { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 1, 5, 7, 6, 2, 8, 3, 0, 9, 4 },
                { 5, 8, 0, 3, 7, 9, 6, 1, 4, 2 }, { 8, 9, 1, 6, 0, 4, 3, 5, 2, 7 }, { 9, 4, 5, 3, 1, 2, 6, 8, 7, 0 },
                { 4, 2, 8, 6, 5, 7, 3, 9, 0, 1 }, { 2, 7, 9, 3, 8, 0, 6, 4, 1, 5 }, { 7, 0, 4, 6, 9, 1, 3, 2, 5, 8 } };
        int length = num.length();
        if (length != 12)
            return false;
        int[] digits = new int[length];
        char[] number = num.toCharArray();
        for (int i = 0; i < length; i++) {
            // Reverses the digits so index 0 is the rightmost one. A non-digit char makes
            // Integer.parseInt throw NumberFormatException, which is not caught here.
            digits[i] = Integer.parseInt("" + number[length - i - 1]);
        }
        int check = 0;
        for (int i = 0; i <= length - 1; i++) {
            // The digit at position i goes through permutation row i % 8, and the result is
            // combined with the running check through the multiplication table. Row 0 of both
            // tables is the identity, so the first step simply sets check to the rightmost digit.
            check = multiplicationTable[check][permutationTable[i % 8][digits[i]]];
        }
        return (check == 0) ? true : false;
    }

    /**
     * Returns "true", or a message starting with "false " on failure. Only a minimum length is
     * enforced: with limit 10, "98765" gives "false Please enter 10 digit ", and any longer string
     * without '-' passes even if it holds non-digits.
     */
    public static String validateLength(String mobileNo, int limit){

        String limit_return_msg="false"+" "+"Please enter "+limit+" digit ";
        String msg = "";
        if(mobileNo.length()<limit)
        {
            msg=limit_return_msg;
        }
        else if(mobileNo.indexOf("-")!=-1)
        {
            // A '-' anywhere fails, even once the length is met.
            msg="false"+" "+"Please enter valid ";
        }
        else
        {
            msg="true";
        }
        return msg;
    }

    /**
     * Returns the first failing message, or "true" when all rules pass; failure messages here
     * carry no "false" prefix. The new password and its confirmation must each be at least 6 chars
     * after trimming, ASCII alphanumeric and satisfy hasFourLettersAndTwoDigits, so "abcd12"
     * passes and "abc123" fails the letter/digit rule. The old password is only checked for being
     * non-empty and alphanumeric.
     */
    public static String validateChangePassword(String oldPassword, String newPassword, String confirmNewPassword) {
        String msg = "";
        if (oldPassword.equals("")) {
            msg = "Please enter Old Password";
        } else if (!isAlphanumeric(oldPassword)) {
            msg = "Invalid Old Password";
        }
        else if (newPassword.equals("")) {
            msg = "Please enter New Password";
        }else if (!hasMinTrimmedLength(newPassword,6)) {
            msg = "Length of New Password should be 6";
        } else if (!isAlphanumeric(newPassword)) {
            msg = "Invalid New Password";
        }
        else if (!hasFourLettersAndTwoDigits(newPassword)) {
            msg = "New Password should contain 4 characters and 2 digits.";
        }
        else if (oldPassword.equals(newPassword)) {
            // Equality with the old password is tested only after the new one passes its own
            // rules, so a malformed new password reports its format error first.
            msg = "Old Password and New Password can not be same";
        }
        else if (confirmNewPassword.equals("")) {
            msg = "Please enter Confirm New Password";
        }else if (!hasMinTrimmedLength(confirmNewPassword,6)) {
            msg = "Length of Confirm Password should be 6";
        } else if (!isAlphanumeric(confirmNewPassword)) {
            msg = "Invalid Confirm New Password";
        }
        else if (!hasFourLettersAndTwoDigits(confirmNewPassword)) {
            msg = "Confirm New Password should contain 4 characters and 2 digits.";
        }
        else if (!newPassword.equals(confirmNewPassword)) {
            // The match check comes last, so a confirmation that breaks a format rule reports that
            // rule rather than the mismatch.
            msg = "New Password and Confirm New Password are not same";
        }else{
            msg = "true";
        }
        return msg;
    }

    /**
     * Returns "true", or "false" followed directly by a message with no space, e.g. "falseBene
     * Account Number does not match.". When checkLength is false, only the leading-zero rule at
     * the end runs, and confirmAccountNo, lengthOfAccountNo and the prefixes are ignored.
     */
    public static String validateBeneAccountNumber(String accountNo,
                                                   String confirmAccountNo,
                                                   boolean checkLength,
                                                   String lengthOfAccountNo,
                                                   String[] aryAllowedNoPrefix,
                                                   String bankPrefixList){
        String msg="";
        if(checkLength){
            // lengthOfAccountNo must be a decimal string, since Integer.parseInt throws
            // NumberFormatException otherwise. Example: "12" with an 11-char number gives
            // "falseBene Account No. should be 12 digit".
            if(accountNo.length()!=Integer.parseInt(lengthOfAccountNo))
            {
                msg="false"+"Bene Account No. should be"+" "+lengthOfAccountNo+" "+"digit";
                return msg;
            }

            else if(!accountNo.equals(confirmAccountNo))
            {
                msg="false"+"Bene Account Number does not match.";
                return msg;
            }
            else if(aryAllowedNoPrefix!=null && aryAllowedNoPrefix.length>0){
                boolean startFound = false;
                for(int cnt=0;cnt<aryAllowedNoPrefix.length;cnt++){
                    System.out.println("suffix  "+aryAllowedNoPrefix[cnt]);
                    if(accountNo.startsWith(aryAllowedNoPrefix[cnt]))
                    {
                        startFound = true;
                        break;
                    }
                }
                if(!startFound)
                {
                    msg="false"+"Bene Account Number should start with "+bankPrefixList;
                    return msg;
                }
            }
            // The confirmation number gets the same prefix test; its message has no space before
            // bankPrefixList.
            if(aryAllowedNoPrefix!=null && aryAllowedNoPrefix.length>0){
                boolean startFound = false;
                for(int cnt=0;cnt<aryAllowedNoPrefix.length;cnt++){
                    if(confirmAccountNo.startsWith(aryAllowedNoPrefix[cnt]))
                    {
                        startFound = true;
                        break;
                    }
                }
                if(!startFound)
                {
                    msg="false"+"Bene Confirm Account Number should start with"+bankPrefixList;
                    return msg;
                }
            }

            char tmpValues[] = new char[accountNo.length()];

            // Only ASCII letters and digits are allowed, and the first other char ends the check
            // with a failure.
            for(int i=0;i<accountNo.length();i++)
            {
                tmpValues[i]=accountNo.charAt(i);

                if(!(((tmpValues[i] >= 'A')&&(tmpValues[i] < '['))||
                        ((tmpValues[i] >= 'a')&&(tmpValues[i] < '{'))||
                        ((tmpValues[i] >= '0')&&(tmpValues[i] < ':'))))
                {
                    msg="false"+"Enter Valid Bene account number";
                    return msg;
                }
            }
        }
        // This rule runs whether or not checkLength is set. A number starting with '0' is rejected
        // only when AppUtils.parseLongSafe returns 0 for it, and any other number passes this
        // step.
        if(accountNo.startsWith("0"))
        {
            if(AppUtils.parseLongSafe(accountNo)==0)
            {
                msg="false"+"Enter Valid Bene account number";
                return msg;
            }
            else
            {
                msg="true";
            }
        }
        else
            msg="true";
        return msg;
    }

    /**
     * Applies the same length, prefix and character rules as validateBeneAccountNumber to a single
     * field with no confirmation. It has no leading-zero rule, so with checkLength false any input
     * gives "true".
     */
    public static String validateBeneAccountNumberSingle(String accountNo, boolean checkLength,
                                                         String lengthOfAccountNo, String[] aryAllowedNoPrefix,
                                                         String bankPrefixList) {
        String msg = "";
        if (checkLength) {
            if (accountNo.length() != Integer.parseInt(lengthOfAccountNo)) {
                msg = "false" + "Bene Account No. should be" + " " + lengthOfAccountNo + " " + "digit";
                return msg;
            } else if (!accountNo.equals(accountNo)) {
                msg = "false" + "Bene Account Number does not match.";
                return msg;
            } else if (aryAllowedNoPrefix != null && aryAllowedNoPrefix.length > 0) {
                boolean startFound = false;
                for (int cnt = 0; cnt < aryAllowedNoPrefix.length; cnt++) {
                    System.out.println("suffix  " + aryAllowedNoPrefix[cnt]);
                    if (accountNo.startsWith(aryAllowedNoPrefix[cnt])) {
                        startFound = true;
                        break;
                    }
                }
                if (!startFound) {
                    msg = "false" + "Bene Account Number should start with " + bankPrefixList;
                    return msg;
                }
            }

            // This is the same ASCII letter-or-digit scan as the two-field version.
            char tmpValues[] = new char[accountNo.length()];

            for (int i = 0; i < accountNo.length(); i++) {
                tmpValues[i] = accountNo.charAt(i);

                if (!(((tmpValues[i] >= 'A') && (tmpValues[i] < '[')) ||
                        ((tmpValues[i] >= 'a') && (tmpValues[i] < '{')) ||
                        ((tmpValues[i] >= '0') && (tmpValues[i] < ':')))) {
                    msg = "false" + "Enter Valid Bene account number";
                    return msg;
                }
            }
        }
        msg = "true";
        return msg;
    }

    /**
     * context must be an Activity, because it is cast to one to reach its window; any other
     * Context throws ClassCastException. The soft-input mode is set only when the view actually
     * took focus.
     */
    public static void focusAndShowKeyboard(Context context, View vw) {
        if (vw.requestFocus()) {
            ((Activity)context).getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * For the first failing rule, it shows an alert dialog, refocuses the field with the keyboard
     * visible and returns false. It returns true only when the trimmed text starts with 7, 8 or 9
     * and has at least 10 chars. The prefix is checked before the length, so "123" gets the prefix
     * message, and neither digits nor a maximum length are checked.
     */
    public static boolean validateMobileNumber(EditText benemblinfo, Context context) {
        boolean next=false;
        if (benemblinfo.getText().toString().trim().equals(null)||
                benemblinfo.getText().toString().trim().equals("")) {
            AppUtils.showInfoDialog(context, "Alert", context.getString(R.string.STR_MOBILE_NO_IS_COMPULSORY_VALIDATIONS),false);
            focusAndShowKeyboard(context,benemblinfo);
        }else{
            if (!benemblinfo.getText().toString().trim().startsWith("7", 0)&&
                    !benemblinfo.getText().toString().trim().startsWith("8", 0)&&
                    !benemblinfo.getText().toString().trim().startsWith("9", 0)) {
                AppUtils.showInfoDialog(context, "Alert", context.getString(R.string.STR_MOBILE_NUMBER_SHOULD_BEGIN_WITH_7_8_9_VALIDATIONS),false);
                focusAndShowKeyboard(context,benemblinfo);
            }else if (benemblinfo.getText().toString().trim().equals(null)||
                    benemblinfo.getText().toString().trim().length()<10) {
                AppUtils.showInfoDialog(context, "Alert",context.getString(R.string.STR_MOBILE_NO_MUST_BE_10_DIGIT_VALIDATIONS),false);
                focusAndShowKeyboard(context,benemblinfo);
            }else{
                next = true;
            }
        }
        return next;
    }

    /**
     * Returns false at the first char outside A–Z, a–z and space; an empty string gives true.
     */
    public static boolean isLettersAndSpaces(String strr){
        boolean flag=true;
        for(int i = 0; i < strr.length(); i++){
            char c = strr.charAt(i);
            if(((c>='A')&&(c<'['))||((c>='a')&&(c<'{')) || c == ' ')
                flag = true;
            else
                return false;
        }
        return flag;
    }

    /**
     * Compares year, month and day-of-month as each Calendar reports them in its own time zone,
     * ignoring the time of day.
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        int day1=date1.get(Calendar.DAY_OF_MONTH);
        int mth1=date1.get(Calendar.MONTH);
        int yr1=date1.get(Calendar.YEAR);
        int day2=date2.get(Calendar.DAY_OF_MONTH);
        int mth2=date2.get(Calendar.MONTH);
        return ( yr1==date2.get(Calendar.YEAR)&&
                ((mth1==mth2)&&(day1==day2)));
    }

    /**
     * Compares against the current instant, not the end of today, so a time later today counts as
     * after and gives false.
     */
    public static boolean isNotAfterToday(Date date) {
        return !date.after(new Date());
    }

    public static boolean isNotAfter(Date date, Date dateK) {
        return !date.after(dateK);
    }

    /**
     * Takes the year difference and subtracts one when this year's birthday has not come yet,
     * deciding by month and then by day. Example: with a year gap of 24, birth day 15 and today 10
     * in the same month gives 23, while today 15 or later gives 24. Both Calendars use the default
     * time zone.
     */
    public static int getAgeInYears(Date birthDate) {

        Calendar dob = Calendar.getInstance();
        dob.setTime(birthDate);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (dob.get(Calendar.MONTH) > today.get(Calendar.MONTH)){
            age--;
        }else if (dob.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && dob.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)){
            age--;
        }
        return age;
    }

    /**
     * Uses the same logic as validateLength; only the length message names a mobile number.
     */
    public static String validateMobileLength(String mobileNo, int limit){
        String limit_return_msg="false"+" "+"Please enter "+limit+" digit mobile no.";
        String msg = "";
        if(mobileNo.length()<limit)
        {
            msg=limit_return_msg;
        }
        else if(mobileNo.indexOf("-")!=-1)
        {
            msg="false"+" "+"Please enter valid ";
        }
        else
        {
            msg="true";
        }
        return msg;
    }

    /**
     * Runs the same rule chain as validateChangePassword, with messages that say Current Password
     * instead of Old Password.
     */
    public static String validateChangeLoginPassword(String oldPassword, String newPassword, String confirmNewPassword) {
        String msg = "";
        if (oldPassword.equals("")) {
            msg = "Please enter Current Password";
        } else if (!isAlphanumeric(oldPassword)) {
            msg = "Invalid Current Password";
        }
        else if (newPassword.equals("")) {
            msg = "Please enter New Password";
        }
        else if (!hasMinTrimmedLength(newPassword,6)) {
            msg = "Length of New Password should be 6";
        } else if (!isAlphanumeric(newPassword)) {
            msg = "Invalid New Password";
        }
        else if (!hasFourLettersAndTwoDigits(newPassword)) {
            msg = "New Password should contain 4 characters and 2 digits.";
        }
        else if (oldPassword.equals(newPassword)) {
            msg = "Current Password and New Password can not be same";
        }
        else if (confirmNewPassword.equals("")) {
            msg = "Please enter Confirm New Password";
        }
        else if (!hasMinTrimmedLength(confirmNewPassword,6)) {
            msg = "Length of Confirm Password should be 6";
        } else if (!isAlphanumeric(confirmNewPassword)) {
            msg = "Invalid Confirm New Password";
        }
        else if (!hasFourLettersAndTwoDigits(confirmNewPassword)) {
            msg = "Confirm New Password should contain 4 characters and 2 digits.";
        }



        else if (!newPassword.equals(confirmNewPassword)) {
            msg = "New Password and Confirm New Password are not same";
        }else{
            msg = "true";
        }
        return msg;
    }

    /**
     * Allows ASCII letters, digits, space and the characters , - / # &, and returns false at the
     * first other char; empty gives true.
     */
    public static boolean isValidAddressText(String strr) {
        boolean flag=true;
        for(int i = 0; i < strr.length(); i++) {
            char c = strr.charAt(i);
            if ((c >= 'A') && (c < '[') || (c >= 'a') && (c < '{') || (c >= '0') && (c <= '9') ||
                    (c==',' || c =='-' || c =='/' || c ==' ' || c =='#' || c =='&')) {
                flag = true;
            } else {
                return false;
            }
        }
        return flag;
    }

    /**
     * Strictly before: equal dates give false, while isNotAfter gives true for them.
     */
    public static boolean isBefore(Date date, Date dateK) {
        return date.before(dateK);
    }

    /**
     * Uses the same first-failure chain as the password checks and returns a message or "true".
     * The length rule is only a minimum of 4, so the 1000–9999 check on the value from
     * AppUtils.parseIntSafe is the only upper bound, and it covers the new and confirm MPINs but
     * not the old one.
     */
    public static String validateMpinChange(String oldMpin, String newMpin, String confirmNewMpin) {
        String msg = "";
        if (oldMpin.equals("")) {
            msg = "Please enter Old MPIN";
        }else if (!hasMinTrimmedLength(oldMpin,4)) {
            msg = "Agent Old MPIN should be 4 digits";
        }else if (!isNumeric(oldMpin)) {
            msg = "Invalid Agent New MPIN";
        }
        else if (newMpin.equals("")) {
            msg = "Please enter New MPIN";
        }else if (!hasMinTrimmedLength(newMpin,4)) {
            msg = "Agent New MPIN should be 4 digits";
        }else if (!isNumeric(newMpin)) {
            msg = "Invalid Agent New MPIN";
        }
        else if (!((AppUtils.parseIntSafe(newMpin)>=1000) && (AppUtils.parseIntSafe(newMpin)<=9999))) {
            msg = "Value of New MPIN should be between 1000 and 9999";
        }
        else if (oldMpin.equals(newMpin)) {
            msg = "Old Mpin and New MPIN can not be same";
        }
        else if (confirmNewMpin.equals("")) {
            msg = "Please enter Confirm New MPIN";
        }else if (!hasMinTrimmedLength(confirmNewMpin,4)) {
            msg = "Agent Confirm New MPIN should be 4 digits";
        }else if (!isNumeric(confirmNewMpin)) {
            msg = "Invalid Agent Confirm New MPIN";
        }
        else if (!((AppUtils.parseIntSafe(confirmNewMpin)>=1000) && (AppUtils.parseIntSafe(confirmNewMpin)<=9999))) {
            msg = "Value of Confirm New MPIN should be between 1000 and 9999";
        }
        else if (!newMpin.equals(confirmNewMpin)) {
            msg = "New Mpin and Confirm New MPIN are not same";
        }else{
            msg = "true";
        }
        return msg;
    }

    /**
     * Whitespace-only input counts as blank, and null throws NullPointerException.
     */
    public static boolean isNotBlank(String value) {
        return !value.trim().equals("");
    }

    /**
     * Delegates to isNotBlank, so "   " is also treated as empty.
     */
    public static boolean isNotEmpty(String value) { return isNotBlank(value); }

    /** Exactly the given number of characters: an MPIN of 4, a mobile number of 10, a URN of 16. */
    public static boolean hasLength(String value, int length) {
        return value.length() == length;
    }

    /**
     * Trims before counting, so "  ab  " has length 2; this is only a lower bound.
     */
    public static boolean hasMinTrimmedLength(String value, int minLength) {
        return (value.trim().length() >= minLength);
    }

    /**
     * When the years differ by 2 or more, it returns true without looking at months. Otherwise it
     * counts calendar months: more than 6 passes, and exactly 6 also needs today's day-of-month to
     * be past the birth day. Example: birth month index 2 and today index 8 in the same year give
     * 6, so birth day 10 with today 10 gives false and today 11 gives true. A future date gives a
     * negative count and false.
     */
    public static boolean isOlderThanSixMonths(Date dob) {
        boolean flag = true;
        Calendar cal = Calendar.getInstance();
        cal.setTime(dob);
        Calendar today = Calendar.getInstance();
        int diffYear = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (diffYear < 2) {
            int diffMonth = diffYear * 12 + today.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
            if (diffMonth > 6) {
                flag = true;
            } else if (diffMonth == 6) {
                int diffDay = today.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);
                if (diffDay > 0)
                    flag = true;
                else
                    flag = false;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Runs the same chain as validateMpinChange with "Current" in the messages; the current MPIN
     * likewise gets no range check.
     */
    public static String validateCurrentMpinChange(String currentMpin, String newMpin, String confirmNewMpin) {
        String msg = "";
        if (currentMpin.equals("")) {
            msg = "Please enter Current MPIN";
        }else if (!hasMinTrimmedLength(currentMpin,4)) {
            msg = "Agent Current MPIN should be 4 digits";
        }else if (!isNumeric(currentMpin)) {
            msg = "Invalid Agent Current MPIN";
        }
        else if (newMpin.equals("")) {
            msg = "Please enter New MPIN";
        }else if (!hasMinTrimmedLength(newMpin,4)) {
            msg = "Agent New MPIN should be 4 digits";
        }else if (!isNumeric(newMpin)) {
            msg = "Invalid Agent New MPIN";
        }
        else if (!((AppUtils.parseIntSafe(newMpin)>=1000) && (AppUtils.parseIntSafe(newMpin)<=9999))) {
            msg = "Value of New MPIN should be between 1000 and 9999";
        }
        else if (currentMpin.equals(newMpin)) {
            msg = "Current Mpin and New MPIN can not be same";
        }
        else if (confirmNewMpin.equals("")) {
            msg = "Please enter Confirm New MPIN";
        }else if (!hasMinTrimmedLength(confirmNewMpin,4)) {
            msg = "Agent Confirm New MPIN should be 4 digits";
        }else if (!isNumeric(confirmNewMpin)) {
            msg = "Invalid Agent Confirm New MPIN";
        }
        else if (!((AppUtils.parseIntSafe(confirmNewMpin)>=1000) && (AppUtils.parseIntSafe(confirmNewMpin)<=9999))) {
            msg = "Value of Confirm New MPIN should be between 1000 and 9999";
        }
        else if (!newMpin.equals(confirmNewMpin)) {
            msg = "New Mpin and Confirm New MPIN are not same";
        }else{
            msg = "true";
        }
        return msg;
    }

    /**
     * Stops at the first '-'; empty gives true.
     */
    public static boolean isWithoutHyphen(String value) {
        boolean withoutHyphen=true;
        int strLength=value.length();
        for(int i=0;i<strLength;i++){
            char ch=value.charAt(i);
            if(ch=='-'){
                withoutHyphen=false;
                break;
            }

        }
        return withoutHyphen;
    }

    /**
     * Looks only for '-', '*' and '#', so any other symbol passes.
     */
    public static boolean hasNoSpecialCharacters(String value) {
        boolean flag = false;
        flag = (value.indexOf('-') == -1) && (value.indexOf('*') == -1) && (value.indexOf('#') == -1);
        return (flag);
    }

    // Returns 0 for a valid bill number, 1 when it has no '-', otherwise the failed rule's code
    public static int getBillNumberErrorCode(String billNo) {
        // The bill number needs exactly four '-'-separated parts: 2 letters, a non-empty digit
        // run, a third part of at most 3 letters or digits that may be empty, and 1 to 4 digits.
        // Example: "AB-123-X1-45" gives 0, "AB-123-X1" has 3 parts and gives 2, and "ABC-1-2-3"
        // gives 3.
        int errorCode = 1;
        if (billNo.indexOf('-') != -1) {
            String arrBillNo[] = AppUtils.splitKeepEmpty(billNo, "-");
            if (arrBillNo.length < 4) {
                errorCode = 2;
            } else if (arrBillNo.length > 4) {
                errorCode = 12;
            } else if (arrBillNo[0].length() != 2) {
                errorCode = 3;
            } else if (arrBillNo[1].length() == 0) {
                errorCode = 4;
            } else if (arrBillNo[2].length() > 3) {
                errorCode = 5;
            } else if (arrBillNo[3].length() > 4) {
                errorCode = 6;
            } else if (arrBillNo[3].length() < 1) {
                errorCode = 7;
            } else if (!isLettersOnly(arrBillNo[0])) {
                errorCode = 8;
            } else if (!isDigits(arrBillNo[1])) {
                errorCode = 9;
            } else if (arrBillNo[2].length() >= 1 && !isAlphanumeric(arrBillNo[2])) {
                errorCode = 10;
            } else if (!isDigits(arrBillNo[3])) {
                errorCode = 11;
            } else
                errorCode = 0;
        } else {
            errorCode = 1;
        }
        return errorCode;
    }

    /**
     * Accepts digits with at most one '.' in any position: "12.5", ".5", "5." and "." pass, while
     * "1.2.3" and "1,5" fail. An empty string gives true, and the whole string is scanned without
     * an early exit.
     */
    public static boolean isDecimal(String amount) {
        int cntDot=0;
        boolean flag=true;
        for(int i = 0; i < amount.length(); i++)
        {
            if(amount.charAt(i)=='.'){
                cntDot++;
            }
            else if(!((amount.charAt(i) >= '0')&&(amount.charAt(i) < ':'))){
                flag=false;
            }

            if(cntDot>1)
                flag=false;
        }

        return flag;
    }

    /**
     * Returns true at the first ASCII letter; empty gives false.
     */
    public static boolean containsLetter(String value) {
        boolean found = false;
        int strLength=value.length();
        for(int i=0;i<strLength;i++){
            char ch=value.charAt(i);
            if(((ch >= 'A')&&(ch < '['))||((ch >= 'a')&&(ch < '{')))
            {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Works like isAlphanumeric but also allows spaces; empty gives true.
     */
    public static boolean isAlphanumericOrSpace(String strr){
        boolean flag=true;
        for(int i = 0; i < strr.length(); i++){
            char c = strr.charAt(i);
            if ((c >= 'A') && (c < '[') || (c >= 'a') && (c < '{') || (c >= '0') && (c <= '9') || (c == ' ')) {
                flag = true;
            } else {
                return false;
            }
        }
        return flag;
    }

    /**
     * Allows ASCII 0–9 only and stops at the first other char; empty gives true.
     */
    public static boolean isDigits(String value) {
        boolean digitsOnly=true;
        int strLength=value.length();
        for(int i=0;i<strLength;i++){
            char ch=value.charAt(i);
            if((ch >= '0')&&(ch <= '9'))
            {
                digitsOnly=true;
            }else{
                digitsOnly=false;
                break;
            }
        }
        return digitsOnly;
    }

    /**
     * Allows ASCII letters only; empty gives true.
     */
    public static boolean isLettersOnly(String value) {
        boolean found = true;
        for (int i=0;i<value.length();i++)
        {
            char ch=value.charAt(i);
            if(((ch >= 'A')&&(ch < '['))||((ch >= 'a')&&(ch < '{')))
            {
                found = true;
            }

            else
            {
                found = false;
                break;
            }
        }
        return found;
    }

    /**
     * Allows ASCII letters and digits only, so space and '_' fail. Empty gives true, which is why
     * the password chains test for "" separately before calling it.
     */
    public static boolean isAlphanumeric(String value) {
        boolean found = true;
        int strLength=value.length();
        for(int i=0;i<strLength;i++){
            char ch=value.charAt(i);
            if(((ch >= 'A')&&(ch < '['))||((ch >= 'a')&&(ch < '{')) || ((ch >= '0')&&(ch <= '9')))
            {
                found = true;
            }
            else
            {
                found = false;
                break;
            }
        }
        return found;
    }

    /**
     * An empty string makes charAt(0) throw, and a null throws too; the catch returns true for
     * both, so only a non-empty string starting with another char fails.
     */
    public static boolean startsWithMobilePrefix(String strr) {
        try{
            char charr = strr.charAt(0);
            if (charr == '7' || charr == '8' || charr == '9') {
                return true;
            } else {
                return false;
            }
        }catch(Exception e){
            return true;
        }
    }

    /**
     * Unlike isDecimal, any number of dots is allowed, so "1.2.3" passes.
     */
    public static boolean isDigitsOrDot(String strr){
        boolean flag=true;
        for(int i = 0; i < strr.length(); i++){
            char c = strr.charAt(i);
            if ((c >= '0') && (c <= '9') || c == '.') {
                flag = true;
            } else {
                return false;
            }
        }
        return flag;
    }

    /**
     * Allows ASCII letters, '.' and space; empty gives true.
     */
    public static boolean isLettersDotOrSpace(String strr) {
        boolean flag=true;
        for(int i = 0; i < strr.length(); i++){
            char c = strr.charAt(i);
            if((c>='A') && (c<'[') || (c>='a') && (c<'{') || (c == '.') || (c==' ')){
                flag = true;
            } else {
                return false;
            }
        }
        return flag;
    }

	/**
	 * The range '/' through '9' covers '/' and the ten digits, which are adjacent in ASCII.
	 * Letters, space, '&', ',', '-' and '#' are also allowed.
	 */
	public static boolean isValidNameText(String strr){
        boolean flag=true;
        for(int i = 0; i < strr.length(); i++){
            char c = strr.charAt(i);
            if((c>='A')&&(c<='Z') || (c>='a')&&(c<='z') || (c==' ') || (c>='/')&&(c<='9') || c=='&'
                    || c==',' || c=='-' || c==' ' || c=='#'){
                flag = true;
            }else{
                return false;
            }
        }
        return flag;
    }

    /**
     * Returns true when any char is something other than '0', so "000" gives false, "010" gives
     * true and "a" gives true. Empty gives false because the zero count equals the length 0, and a
     * null is caught as false.
     */
    public static boolean hasNonZeroDigit(String value) {
        boolean hasNonZeroDigit=false;
        try{
            int zeroCount = 0;
            for(int i=0;i<value.length();i++){
                char ch=value.charAt(i);
                if(ch=='0')
                {
                    zeroCount++;
                }
            }
            if(zeroCount==value.length()){
                hasNonZeroDigit=false;
            }else{
                hasNonZeroDigit=true;
            }
        }catch(Exception e){
            hasNonZeroDigit=false;
        }
        return hasNonZeroDigit;
    }

    /**
     * Checks only for a blank value, a leading '-' and a minimum length of 4, so "12ab" and
     * "123456" both return "true". Failure strings are "false" followed directly by the message.
     */
    public static String validateMpin(String mpin){
        String msg="";
        if(mpin.equals("")){
            msg = "false" + "Mpin cannot be blank";
        }else if (mpin.startsWith("-")) {
            msg = "false" + "Please Enter valid MPin";
        } else if (mpin.length() < 4) {
            msg = "false" + "MPin should be 4 digit";
        } else {
            msg = "true";
        }
        return msg;
    }

    public static String validateOtp(String otp){
        String msg="";

        int interOtp=0;
        // The parse runs before any rule, so non-numeric input such as "12a4" throws
        // NumberFormatException instead of returning a message. "-123" parses, but the '-' rule
        // reports first.
        if(!otp.equals("")){
            interOtp=Integer.parseInt(otp);
        }
        if(otp.equals("")){
            msg = "false" + "OTP cannot be blank";
        } else if (otp.startsWith("-")) {
            msg = "false" + "Please Enter valid OTP";
        } else if (otp.length() < 4) {
            msg = "false" + "OTP should be 4 digit";
        } else if(interOtp<1000) {
            msg="false"+" Sorry!! Please enter correct OTP.";
        } else
        {
            msg="true";
        }
        return msg;
    }

    public static String validateOtpValue(String otp) {
        String msg="";
        // Parses directly, so empty or non-numeric input throws NumberFormatException; values of
        // 1000 and up give "true".
        int interOtp=Integer.parseInt(otp);
        if (interOtp < 1000) {
            msg = "false" + " Sorry!! Please enter correct OTP.";
        } else {
            msg = "true";
        }
        return msg;
    }

    //Check for valid email address; an empty string is accepted
    public static boolean isValidEmail(String strr) {
        // Each early "return flag" below returns false, because flag is set to true only at the
        // very end.
        boolean flag=false;
        // The empty test runs on the untrimmed string, so "" is accepted, but "   " trims to empty
        // and is rejected at the next check.
        if(strr.length()==0){
            flag = true;
        }else{

            StringBuffer sbf;
            strr=strr.trim();

            sbf=new StringBuffer(strr);
            sbf=sbf.reverse();

            String emailStr = strr;
            String revEmailStr = sbf.toString();
            flag=false;
            if (emailStr == null || emailStr.length() == 0) {
                flag= false;
            }
            else if ( emailStr.indexOf("@") == -1) {
                flag= false;
            }
            else {
                // posOfAt is the string length, so domainName runs from just after the first '@'
                // to the end.
                int posOfAt = strr.length();
                //find the position of '@' from left
                int posOfAt_fromLeft = strr.indexOf("@");
                //find the position of '.' from right
                int posOfDot_fromRight = revEmailStr.indexOf(".");
                //get the substring from left
                String localName = strr.substring(0,posOfAt_fromLeft);

                //get the substring from right
                String domainName = strr.substring(posOfAt_fromLeft+1,posOfAt);

                // Both sides of the first '@' must be non-empty, so "@b.com" and "a@" fail.
                if(localName.length()==0 || domainName.length()==0)flag= false;
                else
                {
                    //reject consecutive dots
                    for(int i = 0; i<strr.length()-1;i++ )
                    {
                        char fChar = strr.charAt(i);
                        char sChar = strr.charAt(i+1);
                        if(fChar == '.' && sChar == '.')
                        {
                            return flag;
                        }
                    }
                    for(int i = 0; i<domainName.length()-1;i++ )
                    {
                        char fChar = domainName.charAt(i);
                        char sChar = domainName.charAt(i+1);
                        if(fChar == '.' && sChar == '.')
                        {
                            return flag;
                        }
                    }
                    //in the second part, a char following a non-dot must be a letter or '.'
                    for(int j = 0; j<domainName.length()-1;j++ )
                    {
                        char fChar = domainName.charAt(j);
                        char sChar = domainName.charAt(j+1);
                        if(fChar != '.' && (sChar <'A'||sChar>='[') && (sChar <'a'||sChar>='{') && sChar!='.') return flag;
                    }
                    // Rejects a dot just before '@', at the very start, or just after '@'. Both
                    // indexes are in range here because localName and domainName are non-empty.
                    if((strr.charAt(posOfAt_fromLeft-1)=='.')||(strr.charAt(0)=='.')||(strr.charAt(posOfAt_fromLeft+1)=='.'))
                    {
                        return flag;
                    }
                    //check the second part for invalid format
                    if(domainName.indexOf("@")!=-1 )
                    {
                        return flag;
                    }
                    if(posOfDot_fromRight>=2)
                    {
                        flag=true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Applies the same rule as isLettersAndSpaces: ASCII letters and space, with empty giving
     * true.
     */
    public static boolean isAlphabeticWithSpaces(String strr) {
        boolean flag=true;
        for(int i = 0; i < strr.length(); i++){
            char c = strr.charAt(i);
            if((c>='A') && (c<'[') || (c>='a') && (c<'{') || (c==' ')){
                flag = true;
            } else {
                return false;
            }
        }
        return flag;
    }

    /**
     * Accepts the same chars as isAlphabeticWithSpaces but scans every char without returning
     * early.
     */
    public static boolean isAllLettersOrSpaces(String value){
        boolean digitsOnly=true;
        for(int i=0;i<value.length();i++){
            if(!((value.charAt(i) >= 'A')&&(value.charAt(i) < '['))&&!((value.charAt(i) >= 'a')&&(value.charAt(i) < '{'))&& !(value.charAt(i)==' '))
            {
                digitsOnly=false;
            }
        }
        return digitsOnly;
    }

    /**
     * Gives the same result as isAlphanumeric without the early exit; empty gives true.
     */
    public static boolean isAllAlphanumeric(String value){
        boolean digitsOnly=true;
        for(int i=0;i<value.length();i++){
            if(!((value.charAt(i) >= 'A')&&(value.charAt(i) < '['))&&!((value.charAt(i) >= 'a')&&(value.charAt(i) < '{'))&& !((value.charAt(i) >= '0')&&(value.charAt(i) < ':')))
            {
                digitsOnly=false;
            }
        }
        return digitsOnly;
    }

    /**
     * Returns "true" when the phone clock is close enough to serverDate or when the check is off;
     * otherwise it returns a message with no "false" prefix. Configuration comes from the first
     * entry of WalletApi.partyList: its getMobileParam string is split on '|', field 5 turns the
     * check on and field 6 gives the allowed skew in minutes.
     */
    public static String validateServerDateTime(String serverDate){

        String valid = "Invalid profile. Please contact Helpdesk.";
        PartyDetails partyDet = (PartyDetails)WalletApi.partyList.firstElement();
        String partydetData = partyDet.getMobileParam();
        Vector vResponse = AppUtils.splitToVector(partydetData, '|');

        String strServerCompare = "";
        try{
            // A missing field 5 ends the method with the initial "Invalid profile" message.
            strServerCompare = vResponse.elementAt(5).toString().trim();
        }catch(Exception de){
            return valid;
        }

       // When field 5 is empty or "0", the check is off and the result is "true" without reading
       // serverDate.
       if(strServerCompare!=null && !strServerCompare.equals("") && !strServerCompare.equals("0")){

            if(serverDate.equals("")){
                valid = "Invalid Server Date-Time";
            }else{

                Date dddServer = AppUtils.parseDateTime(serverDate);
                if(dddServer==null){
                    valid = "Invalid format of Server Date-Time";
                }else{

                    String strTimeOffset;
                    try{
                        strTimeOffset = vResponse.elementAt(6).toString().trim();
                    }catch(Exception de){
                        // valid still holds the "Invalid profile" text at this point, so a missing
                        // field 6 returns that message.
                        return valid;
                    }
                    long diffValue = 0;
                    valid = "Invalid Time Offset. Please contact Helpdesk.";
                    try{
                        long dummy = Long.parseLong(strTimeOffset);
                        // Converts minutes to milliseconds, so field 6 "5" gives 300000. A
                        // non-numeric value keeps the "Invalid Time Offset" message, which the
                        // next test then returns.
                        diffValue = dummy*(60*1000);
                        valid = "";
                    }catch(Exception e1){
                    }

                    if(valid.equals("")){

                        long lRetDifference = 0;
                        Date dddPhone = new Date();

                        long diffS = dddServer.getTime();
                        long diffP = dddPhone.getTime();
                        lRetDifference =  diffP-diffS;
                        // Takes the absolute difference, so a phone ahead of or behind the server
                        // is treated the same. With a 5-minute window, a phone 4 minutes ahead
                        // (240000 ms) passes, and one 6 minutes behind (360000 ms) gets the
                        // correction message showing the server time.
                        if(lRetDifference<0)lRetDifference = lRetDifference*-1;

                        if(lRetDifference >= 0 && lRetDifference <= diffValue){
                            valid = "true";
                        }else{
                            valid = "Please correct date time settings of phone. Server date time is "+
                                    AppUtils.formatDateTime(dddServer)+" [DD/MM/YYYY HH:MM:SS]";
                        }
                    }
                }
            }
       }else{
           valid = "true";
       }
       return valid;
    }
    /**
     * Compares the calendar day of serverDate with the phone's current day, both in the default
     * time zone. The null result that validateServerDateTime handles is not checked here, so an
     * unparsable string makes Calendar.setTime throw NullPointerException instead of returning
     * false.
     */
    public static boolean isServerDateToday(String serverDate){

        Date dddServer = AppUtils.parseDateTime(serverDate);
        Date dddPhone = new Date();

        Calendar dddCServer = Calendar.getInstance();
        dddCServer.setTime(dddServer);
        Calendar dddCPhone = Calendar.getInstance();
        dddCPhone.setTime(dddPhone);
        boolean val = isSameDay(dddCServer,dddCPhone);

        return val;
    }

}
