/*
 * Keeps one static table of 256 image slots for the whole program, and a matching table of the
 * names they were loaded under. load reuses the slot of a name already present, or else takes a
 * free slot. unload and clearCache empty slots so that load can take them again. loadStep and
 * checkLoaded let the loading screen fetch one preset image per step and then test whether it
 * arrived.
 */
import javax.microedition.lcdui.Image;

/**
 * Images by id. A name carries no extension: load reads "/" + name + ".png". Loading a name
 * that is already in the table gives its id again. A missing image still takes an id, whose
 * entry stays null.
 */
public final class Assets {
	public static Image[] images = new Image[256];
	private static String[] names = new String[256];
	/** Images the loading screen (-4) reads ahead, one per step, for the menu screens. */
	private static final String[] STEPS = {"ui_title", "ui_kuang", "ui_duihuakuang1"};
	/** The last step; the loading screen runs steps 0..stepCount. */
	public static int stepCount = STEPS.length - 1;

	public static int load(String name) {
		int free = -1;
		// Scanning down from the top leaves free on the lowest empty slot, and a name match
		// anywhere returns at once.
		for (int id = images.length - 1; id >= 0; id--) {
			if (name.equals(names[id])) {
				return id;
			}
			if (names[id] == null) {
				free = id;
			}
		}
		names[free] = name;
		try {
			images[free] = Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			// The entry stays null; checkLoaded reports it.
		}
		return free;
	}

	/** An id below 0 (never loaded, or already released) is ignored. */
	public static void unload(int id) {
		if (id < 0) {
			return;
		}
		images[id] = null;
		names[id] = null;
	}

	/** Frees every image in the table. */
	public static void clearCache() {
		for (int id = 0; id < images.length; id++) {
			unload(id);
		}
	}

	public static void collectGarbage() {
		System.gc();
	}

	public final void loadStep(int step) {
		load(STEPS[step]);
	}

	/** -1 when the image with this id is missing, otherwise the id. */
	public final int checkLoaded(int id) {
		return images[id] == null ? -1 : id;
	}
}
