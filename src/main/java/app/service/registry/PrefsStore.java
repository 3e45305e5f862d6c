/*
 * Declares a preference store addressed by file name and key, with boolean, int and string getters
 * and setters. The helper methods in PrefsStoreKt apply Kotlin-style default arguments from a bit
 * mask before delegating to the store. They substitute the SP_DEFAULT file name, a zero or false
 * default, or a null last string argument. The same default name also appears as two constants.
 */
package app.service.registry;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

public interface PrefsStore {

	boolean getBoolean(@NotNull String name, @NotNull String key, boolean defValue);

	void putBoolean(@NotNull String name, @NotNull String key, boolean value);

	int getInt(
			@NotNull String name,
			@NotNull String key,
			int defValue);

	void putInt(
			@NotNull String name,
			@NotNull String key,
			int value);

	@Nullable
	String getString(
			@NotNull String name,
			@NotNull String key,
			@NotNull String defValue,
			@Nullable String name2);

	void putString(
			@NotNull String name,
			@NotNull String key,
			@NotNull String value);

	public static final class PrefsStoreKt {
		/**
		 * Bit 1 selects the SP_DEFAULT file name and bit 4 a default of 0. For example, mask 5
		 * with name "user" and defValue 9 reads the key from SP_DEFAULT with default 0. A non-null
		 * superCallMarker throws before the store is touched.
		 */
		public static int getIntWithDefaults(PrefsStore store, String name, String key, int defValue, int defaultsMask, Object superCallMarker) {
			if(superCallMarker != null)
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInt");

			return store.getInt((defaultsMask & 1) != 0
				? "SP_DEFAULT"
				: name, key, (defaultsMask & 4) != 0
				? 0
				: defValue);
		}

		/**
		 * Only bit 1 matters for writes: it replaces the given name with SP_DEFAULT, and the value
		 * is always passed through unchanged.
		 */
		public static void putIntWithDefaults(PrefsStore store, String name, String key, int value, int defaultsMask, Object superCallMarker) {
			if(superCallMarker != null)
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: putInt");

			store.putInt((defaultsMask & 1) != 0
				? "SP_DEFAULT"
				: name, key, value);
		}

		/**
		 * Bit 1 picks SP_DEFAULT and bit 8 passes null for name2; defValue has no mask bit and is
		 * always forwarded.
		 */
		public static String getStringWithDefaults(PrefsStore store, String name, String key, String defValue, String name2, int defaultsMask, Object superCallMarker) {
			if(superCallMarker != null)
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getString");

			return store.getString((defaultsMask & 1) != 0
				? "SP_DEFAULT"
				: name, key, defValue, (defaultsMask & 8) != 0
				? null
				: name2);
		}

		/**
		 * Uses the same bits as the int reader: bit 1 for SP_DEFAULT and bit 4 for a false
		 * default.
		 */
		public static boolean getBooleanWithDefaults(PrefsStore store, String name, String key, boolean defValue, int defaultsMask, Object superCallMarker) {
			if(superCallMarker != null)
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBool");

			return store.getBoolean((defaultsMask & 1) != 0
				? "SP_DEFAULT"
				: name, key, (defaultsMask & 4) != 0
				? false
				: defValue);
		}

		public static void putBooleanWithDefaults(PrefsStore store, String name, String key, boolean value, int defaultsMask, Object superCallMarker) {
			if(superCallMarker != null)
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: putBool");

			store.putBoolean((defaultsMask & 1) != 0
				? "SP_DEFAULT"
				: name, key, value);
		}

		/**
		 * As with the other writers, only bit 1 is checked, and the value is never defaulted.
		 */
		public static void putStringWithDefaults(PrefsStore store, String name, String key, String value, int defaultsMask, Object superCallMarker) {
			if(superCallMarker != null)
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: putString");

			store.putString((defaultsMask & 1) != 0
				? "SP_DEFAULT"
				: name, key, value);
		}
	}

	/**
	 * Singleton holding the default file name, which must match the SP_DEFAULT literal used by the
	 * helpers above and the interface constant.
	 */
	public static final class PrefsDefaults {
		@NotNull
		public static final String DEFAULT_NAME = "SP_DEFAULT";
		public static final PrefsDefaults INSTANCE = new PrefsDefaults();
	}

	public static final PrefsDefaults DEFAULTS = PrefsDefaults.INSTANCE;
	@NotNull
	public static final String DEFAULT_NAME = "SP_DEFAULT";
}
