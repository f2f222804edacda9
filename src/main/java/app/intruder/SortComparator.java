package app.intruder;

import java.util.Comparator;
import java.util.HashMap;

import app.apps.AppListFragment;

public final class SortComparator implements Comparator {
	public final int kind;
	public final Object source;

	public SortComparator(int kind, Object source) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public int compare(Object first, Object second) {
		return switch (kind) {
			// Kind 0 sorts map keys by their value, largest first. A key with no entry counts as
			// 0, so a→5 sorts before an absent b.
			case 0 -> {
				final var sourceTyped = (HashMap<String, Long>) source;
				final var firstTyped = (String) first;
				final var secondTyped = (String) second;
				final Long zero = 0L;
				final Long firstValue = sourceTyped.get(firstTyped), secondValue = sourceTyped.get(secondTyped);
				yield (secondValue != null ? secondValue : zero).compareTo(firstValue != null ? firstValue : zero);
			}
			// Other kinds follow the order of selectedPackages. Unselected apps get index -1 and
			// so sort before all selected ones.
			default -> {
				final var sourceTyped = (AppListFragment) source;
				final var firstTyped = (AppInfo) first;
				final var secondTyped = (AppInfo) second;
				final int firstIndex = sourceTyped.selectedPackages.indexOf(firstTyped.packageName);
				final int secondIndex = sourceTyped.selectedPackages.indexOf(secondTyped.packageName);
				yield Integer.compare(firstIndex, secondIndex);
			}
		};
	}
}
