// Stand-in for the Bukkit API.
package org.bukkit.potion;

public class PotionEffectType {
	/**
	 * Only SATURATION exists, unlike Bukkit.
	 */
	public static final PotionEffectType SATURATION = new PotionEffectType("SATURATION");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
