package com.zenrotra.cjmgamesdk.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * The 18-character resident ID card of GB 11643: 17 digits (the birth date at 7 to 14) and a check
 * character.
 */
public class IdCardUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CHARS = "10X98765432";

	public static boolean isValidIdCard(String idCard) {
		if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		try {
			if (birthDate(idCard).isAfter(LocalDate.now())) {
				return false;
			}
		} catch (DateTimeParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == CHECK_CHARS.charAt(sum % 11);
	}

	/** Whether the holder of a valid ID card is 18 or older today. */
	public static boolean isAdult(String idCard) {
		return !birthDate(idCard).plusYears(18).isAfter(LocalDate.now());
	}

	private static LocalDate birthDate(String idCard) {
		return LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
	}
}
