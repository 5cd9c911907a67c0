/*
 * Gathers stateless helpers used across the game: random numbers and index stepping, digit
 * splitting, nine-slice panels, region blits, outlined text, digit-strip numbers and progress
 * bars, plus box overlap and segment crossing tests. Drawing helpers set their own clip, and
 * drawRegion leaves it narrowed, so callers that draw afterwards must set the clip again.
 * holdActive is the one piece of shared state.
 */
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static drawing and arithmetic helpers. Boxes are x, y, width, height; segments are x1, y1, x2,
 * y2.
 */
public final class Draw {
	/** Raised by cutscene opcode 17, which waits until it is cleared. */
	public static boolean holdActive;
	/**
	 * One generator shared by every caller of random.
	 */
	private static Random rnd = new Random();

	/** A value in lo..hi inclusive; the bounds may come in either order. */
	public static int random(int lo, int hi) {
		if (lo > hi) {
			int t = lo;
			lo = hi;
			hi = t;
		}
		// The unsigned shift keeps the dividend non-negative, so the remainder lands in 0..hi-lo;
		// for example random(5, 2) swaps to 2..5 and adds a remainder of 0..3.
		return lo + (rnd.nextInt() >>> 1) % (hi - lo + 1);
	}

	/** Steps value down (dir 1) or up (dir 0) by step; past an end it wraps, or stops at the end. */
	public static int wrapIndex(int value, int max, int min, int step, int dir, boolean wrap) {
		// Example: value 0, min 0, max 3, step 1, dir 1 gives -1, which wraps to 3, or stays at 0
		// without wrap.
		value += dir == 1 ? -step : step;
		if (value > max) {
			value = wrap ? min : max;
		}
		if (value < min) {
			value = wrap ? max : min;
		}
		return value;
	}

	public static void fill(byte[] array, byte value) {
		for (int i = 0; i < array.length; i++) {
			array[i] = value;
		}
	}

	/** The decimal digits of value, most significant first. */
	public static byte[] toDigits(int value) {
		String s = String.valueOf(value);
		byte[] digits = new byte[s.length()];
		for (int i = 0; i < digits.length; i++) {
			// Each character of the decimal string becomes its digit by subtracting the character
			// '0'.
			digits[i] = (byte)(s.charAt(i) - '0');
		}
		return digits;
	}

	/**
	 * Nine-slice panel: the image's cw x ch corners are drawn at the panel's corners, and its
	 * edges and middle are tiled between them.
	 */
	public static void drawFrame(Graphics g, Image img, int cw, int ch, int x, int y, int w, int h) {
		// mw and mh are the sizes of the tiled middle strip; with a 24 x 24 image and 8 px corners
		// both are 8.
		int mw = img.getWidth() - 2 * cw;
		int mh = img.getHeight() - 2 * ch;
		for (int j = 0; j < h; ) {
			int sy = j == 0 ? 0 : j < h - ch ? ch : ch + mh;
			int th = sy == ch ? Math.min(mh, h - ch - j) : ch;
			for (int i = 0; i < w; ) {
				int sx = i == 0 ? 0 : i < w - cw ? cw : cw + mw;
				// Middle tiles shrink so that the far corner lands exactly at the edge: for w 30
				// with 8 px corners and an 8 px middle, the widths are 8, 8, 6, 8.
				int tw = sx == cw ? Math.min(mw, w - cw - i) : cw;
				drawRegion(g, img, x + i, y + j, sx, sy, tw, th);
				i += tw;
			}
			j += th;
		}
	}

	/**
	 * Draws the w x h region at (sx, sy) of img with its top left at (x, y). The clip is left on
	 * that region; callers set their own clip before drawing on.
	 */
	public static void drawRegion(Graphics g, Image img, int x, int y, int sx, int sy, int w, int h) {
		g.setClip(x, y, w, h);
		g.drawImage(img, x - sx, y - sy, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawOutlinedString(Graphics g, String s, int x, int y, int anchor, int fg, int outline) {
		g.setColor(outline);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(fg);
		g.drawString(s, x, y, anchor);
	}

	/** Digit d is the gw x gh glyph at x = d * gw of the strip; glyphs are gap pixels apart. */
	public static void drawNumber(Graphics g, Image img, int value, int gap, int x, int y, int gw, int gh) {
		byte[] digits = toDigits(value);
		for (int i = 0; i < digits.length; i++) {
			drawRegion(g, img, x + i * (gw + gap), y, digits[i] * gw, 0, gw, gh);
		}
	}

	/** The bar is full when value reaches total (or total is 0). */
	public static void drawProgressBar(Graphics g, int x, int y, int w, int h, int bg, int border, int fill, int value, int total) {
		g.setColor(bg);
		g.fillRect(x, y, w, h);
		g.setColor(border);
		g.drawRect(x, y, w, h);
		g.setColor(fill);
		// The width scales with value / total: w 100, value 30, total 120 fills 25 px; once value
		// reaches total the bar is full, which also keeps a total of 0 from being divided by.
		g.fillRect(x, y, total > value ? w * value / total : w, h);
	}

	public static boolean boxesOverlap(int[] a, int[] b) {
		return rectsOverlap(a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3]);
	}

	public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/** The point where the two segments cross (ends included), or null when they do not. */
	public static int[] intersect(int ax1, int ay1, int ax2, int ay2, int bx1, int by1, int bx2, int by2) {
		// d is the cross product of the two directions, and t / d and u / d are how far along a
		// and b the crossing lies; the products are taken in long.
		long d = (long)(ax2 - ax1) * (by2 - by1) - (long)(ay2 - ay1) * (bx2 - bx1);
		long t = (long)(bx1 - ax1) * (by2 - by1) - (long)(by1 - ay1) * (bx2 - bx1);
		long u = (long)(bx1 - ax1) * (ay2 - ay1) - (long)(by1 - ay1) * (ax2 - ax1);
		// Negating all three when d is negative keeps both ratios unchanged, so the tests below
		// can compare t and u against 0..d.
		if (d < 0) {
			d = -d;
			t = -t;
			u = -u;
		}
		// d 0 means parallel or collinear segments, which are never reported as crossing; for a
		// from (0,0) to (10,0) and b from (5,-5) to (5,5), d is 100, t and u are 50, and the point
		// is (5, 0).
		if (d == 0 || t < 0 || t > d || u < 0 || u > d) {
			return null;
		}
		// The point is truncated by integer division along segment a.
		return new int[] {ax1 + (int)((ax2 - ax1) * t / d), ay1 + (int)((ay2 - ay1) * t / d)};
	}

	public static boolean segmentsCross(int ax1, int ay1, int ax2, int ay2, int bx1, int by1, int bx2, int by2) {
		return intersect(ax1, ay1, ax2, ay2, bx1, by1, bx2, by2) != null;
	}

	/** Mode 0: a and b are at most range apart; mode 1: they are farther apart than range. */
	public static boolean isWithin(int a, int b, int range, int mode) {
		return mode == 0 ? Math.abs(a - b) <= range : Math.abs(a - b) > range;
	}
}
