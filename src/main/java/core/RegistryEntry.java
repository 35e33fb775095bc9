package core;

/** One purchase from Google Play billing: the item bought. */
public class RegistryEntry {
	private final String sku;

	/**
	 * The SKU is kept exactly as given; a null is neither checked nor replaced.
	 */
	public RegistryEntry(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
