/*
 * Draws text with one MIDP font, chosen by three bytes read from a resource when the object is
 * built. Both drawText methods set the full-screen clip, font and colour before drawing. The
 * wrapping variant splits the text with TextLabel.wrap and stops once a line would start below the
 * box height.
 */
import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in ARGB colours. The font file holds three bytes, the MIDP font face, style and size, and
 * that font draws the glyphs. Like a font that clips each glyph itself, text is drawn whatever clip
 * the caller left, and the clip is left on the whole screen.
 */
public final class FontMap {
	private Font font;

	public FontMap(String name) {
		try {
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream(name));
			// Java evaluates arguments left to right, so the bytes are taken in file order as
			// face, style and size; on any failure font stays unset.
			font = Font.getFont(in.readByte(), in.readByte(), in.readByte());
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void drawText(Graphics g, String s, int argb, int x, int y) {
		g.setClip(0, 0, 240, 320);
		g.setFont(font);
		g.setColor(argb);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/** Wraps s to the width w and draws the lines that start inside the height h. */
	public final void drawText(Graphics g, String s, int argb, int x, int y, int w, int h, int anchor) {
		Vector lines = TextLabel.wrap(font, s, w);
		g.setClip(0, 0, 240, 320);
		g.setFont(font);
		g.setColor(argb);
		// Only a line's top has to lie inside h: with a 12 px font and h 30, the lines at 0, 12
		// and 24 are drawn, and the last one may run past the box.
		for (int i = 0; i < lines.size() && i * font.getHeight() < h; i++) {
			g.drawString((String) lines.elementAt(i), x, y + i * font.getHeight(), anchor);
		}
	}
}
