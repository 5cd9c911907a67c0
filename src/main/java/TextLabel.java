/*
 * Keeps text already wrapped to the label's width and draws it one page at a time, optionally
 * revealing a character per call like a typewriter. setText and setSize rewrap straight away, so
 * the line list always matches the current text and width. paint tracks the page it showed last
 * and restarts the reveal whenever a different page is asked for. wrap is shared with FontMap for
 * one-off wrapped text.
 */
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to a width, in pages of as many lines as the height holds. "%n%" breaks a line.
 */
public final class TextLabel {
	private String text = "";
	private Vector lines = new Vector();
	private int width = 240;
	private int height = 320;
	private int color;
	/**
	 * -2 never equals a page, not even -1, so the first paint after setText starts the reveal
	 * over.
	 */
	private int shownPage = -2;
	private int shownChars;

	public final void setText(String text) {
		this.text = text;
		lines = wrap(GameConfig.font, text, width);
		shownPage = -2;
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		setText(text);
	}

	public final void setColor(int color) {
		this.color = color;
	}

	private int linesPerPage() {
		// At least one line, even when the height is smaller than the font.
		return Math.max(1, height / GameConfig.font.getHeight());
	}

	public final int pageCount() {
		// Rounds up: 5 lines at 2 per page give 3 pages.
		return (lines.size() + linesPerPage() - 1) / linesPerPage();
	}

	/**
	 * Draws page (-1 = the whole text) in the box whose top left is (x, y); anchor HCENTER centres
	 * each line in the box. With all false, each call shows one more character of the page.
	 * Answers whether the page is fully shown.
	 */
	public final boolean paint(Graphics g, int x, int y, int anchor, int page, boolean all) {
		int count = page < 0 ? lines.size() : linesPerPage();
		int first = page < 0 ? 0 : page * count;
		if (page != shownPage) {
			shownPage = page;
			shownChars = 0;
		}
		// left counts characters across lines: for the lines "abc" and "de", the fourth call draws
		// "abc" and "d" and answers false, and the fifth draws both and answers true.
		int left = all ? Integer.MAX_VALUE : ++shownChars;
		g.setFont(GameConfig.font);
		g.setColor(color);
		for (int i = first; i < first + count && i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			int lineX = (anchor & Graphics.HCENTER) != 0 ? x + (width >> 1) : x;
			int lineY = y + (i - first) * GameConfig.font.getHeight();
			if (left < line.length()) {
				g.drawString(line.substring(0, left), lineX, lineY, anchor);
				return false;
			}
			g.drawString(line, lineX, lineY, anchor);
			left -= line.length();
		}
		return true;
	}

	/** Splits text at "%n%" and wraps each part to width, at a space where one fits. */
	static Vector wrap(Font font, String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		int end;
		do {
			end = text.indexOf("%n%", start);
			String part = text.substring(start, end < 0 ? text.length() : end);
			while (font.stringWidth(part) > width) {
				int cut = 1;
				// cut grows while one more character still fits, and starts at 1 so that a single
				// character wider than the line still makes progress.
				while (cut < part.length() && font.stringWidth(part.substring(0, cut + 1)) <= width) {
					cut++;
				}
				// Breaks at the last space at or before cut; a space at index 0 is ignored.
				// Example: "ab cd" with room for three characters gives cut 3, then the space at
				// 2, so the line is "ab" and "cd" is left.
				int space = part.lastIndexOf(' ', cut);
				if (space > 0) {
					cut = space;
				}
				lines.addElement(part.substring(0, cut));
				// trim drops the space the line broke at from the start of the next line.
				part = part.substring(cut).trim();
			}
			lines.addElement(part);
			// Skips the three characters of the marker; a final end of -1 stops the loop after the
			// last part, so empty text still yields one empty line.
			start = end + 3;
		} while (end >= 0);
		return lines;
	}
}
