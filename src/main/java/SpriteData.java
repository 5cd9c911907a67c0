/*
 * Loads one actor resource, holding its box tables and its image, and hands out shared instances
 * by type id. load maps a type id to a resource name through the parallel GameConfig tables, and
 * builds the object only the first time a slot of the given array is asked for. Callers find a box
 * by its id with findBox, and then read its fields by the returned slot. paint puts the image on
 * screen with its bottom centre at the anchor.
 */
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite data of one actor resource, read from "/name.dat": a byte count of sets; per set a byte
 * count of animations; per animation a byte count of frames; per frame a byte count of boxes and
 * five bytes per box (id, x, y, width, height; x and y are offsets from the bottom-centre anchor).
 * Every frame draws the whole of "/name.png".
 */
public final class SpriteData {
	/** One slot per GameConfig.ITEM_IDS index, filled on demand. */
	static SpriteData[] cache = new SpriteData[GameConfig.ITEM_IDS.length];
	Image image;
	byte[][][][] boxes;

	public SpriteData(String name) {
		try {
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/" + name + ".dat"));
			boxes = new byte[in.readByte()][][][];
			for (int s = 0; s < boxes.length; s++) {
				boxes[s] = new byte[in.readByte()][][];
				for (int a = 0; a < boxes[s].length; a++) {
					boxes[s][a] = new byte[in.readByte()][];
					for (int f = 0; f < boxes[s][a].length; f++) {
						// Each frame is read in one block of count * 5 bytes, whose length is
						// fixed before the read.
						in.readFully(boxes[s][a][f] = new byte[in.readByte() * 5]);
					}
				}
			}
			in.close();
			image = Image.createImage("/" + name + ".png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static SpriteData get(short typeId) {
		return load(cache, typeId);
	}

	/**
	 * The resource of typeId is the name at the same index of GameConfig.ACTOR_RESOURCE_NAMES as
	 * typeId in GameConfig.ITEM_IDS; null for an unknown id.
	 */
	static SpriteData load(SpriteData[] resources, short typeId) {
		for (int i = 0; i < GameConfig.ITEM_IDS.length; i++) {
			if (GameConfig.ITEM_IDS[i] == typeId) {
				// A slot is filled once and then shared by every caller passing the same array, so
				// two entities of one type reuse one object.
				if (resources[i] == null) {
					resources[i] = new SpriteData(GameConfig.ACTOR_RESOURCE_NAMES[i]);
				}
				return resources[i];
			}
		}
		return null;
	}

	public int frameCount(int set, int anim) {
		return boxes[set][anim].length;
	}

	/**
	 * Answers a slot index rather than a byte offset, as the box readers expect; -1 when no box
	 * has that id, which must be checked before passing a slot on.
	 */
	public int findBox(int set, int anim, int frame, int id) {
		byte[] frameBoxes = boxes[set][anim][frame];
		for (int slot = 0; slot < frameBoxes.length / 5; slot++) {
			if (frameBoxes[slot * 5] == id) {
				return slot;
			}
		}
		return -1;
	}

	public int boxX(int set, int anim, int frame, int slot) {
		// Box fields are signed bytes, so offsets and sizes run from -128 to 127.
		return boxes[set][anim][frame][slot * 5 + 1];
	}

	public int boxY(int set, int anim, int frame, int slot) {
		return boxes[set][anim][frame][slot * 5 + 2];
	}

	public int boxWidth(int set, int anim, int frame, int slot) {
		return boxes[set][anim][frame][slot * 5 + 3];
	}

	public int boxHeight(int set, int anim, int frame, int slot) {
		return boxes[set][anim][frame][slot * 5 + 4];
	}

	/**
	 * Draws the frame with its bottom centre at (x, y) on the screen.
	 */
	public void paint(Graphics g, int set, int anim, int frame, int x, int y) {
		// The full-screen clip undoes any narrow clip left by Draw.drawRegion.
		g.setClip(0, 0, 240, 320);
		g.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
