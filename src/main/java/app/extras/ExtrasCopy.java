package app.extras;

public final class ExtrasCopy extends BaseExtras {

	/**
	 * The int only selects this overload; its value is ignored and the defaults are copied.
	 */
	public ExtrasCopy(int ignored) {
		this(ExtrasDefaults.INSTANCE);
	}

	public ExtrasCopy(BaseExtras initialExtras) {
		extras.putAll(initialExtras.extras);
	}
}
