package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jhlabs.image.BlockFilter;
import com.jhlabs.image.ContrastFilter;
import com.jhlabs.image.DitherFilter;
import com.jhlabs.image.EmbossFilter;
import com.jhlabs.image.GaussianFilter;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.HSBAdjustFilter;
import com.jhlabs.image.KaleidoscopeFilter;
import com.jhlabs.image.MaximumFilter;
import com.jhlabs.image.MinimumFilter;
import com.jhlabs.image.OilFilter;
import com.jhlabs.image.PinchFilter;
import com.jhlabs.image.RGBAdjustFilter;
import com.jhlabs.image.SaturationFilter;
import com.jhlabs.image.SphereFilter;
import com.jhlabs.image.UnsharpFilter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * Stand-in for the BitmapFilter library (not served here): returns a new bitmap with the effect of
 * the style number, handing on to a com.jhlabs filter where one fits; vignette and blend are own
 * pixel code.
 */
public class BitmapFilter {

	public static Bitmap changeStyle(Bitmap bitmap, int style, Object... options) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		if (style == 13) {
			vignette(pixels, w, h, option(options, 0));
		} else if (style == 17) {
			blendWithMirror(pixels, w, h);
		} else {
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			image.setRGB(0, 0, w, h, pixels, 0, w);
			filter(style, options).filter(image, null).getRGB(0, 0, w, h, pixels, 0, w);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	private static BufferedImageOp filter(int style, Object[] options) {
		switch (style) {
		case 1:
			return new GaussianFilter(6);
		case 3:
			SphereFilter sphere = new SphereFilter();
			sphere.setRefractionIndex(option(options, 0));
			return sphere;
		case 4:
			KaleidoscopeFilter kaleidoscope = new KaleidoscopeFilter();
			kaleidoscope.setSides((int) option(options, 0));
			return kaleidoscope;
		case 5:
			return new BlockFilter(6);
		case 6:
			PinchFilter bubble = new PinchFilter();
			bubble.setAmount(-0.8f);
			return bubble;
		case 7:
			return new EmbossFilter();
		case 8:
			return new DitherFilter();
		case 9:
			return new RGBAdjustFilter(-0.3f, 0.3f, -0.3f);
		case 10:
			return new MaximumFilter();
		case 11:
			return new MinimumFilter();
		case 12:
			ContrastFilter bright = new ContrastFilter();
			bright.setBrightness(1.4f);
			return bright;
		case 14:
			return new OilFilter();
		case 15:
			return new HSBAdjustFilter(option(options, 0), 0, 0);
		case 16:
			return new SaturationFilter(option(options, 0));
		case 18:
			UnsharpFilter high = new UnsharpFilter();
			high.setRadius(option(options, 0));
			high.setAmount(option(options, 1));
			return high;
		default:
			return new GrayscaleFilter();
		}
	}

	private static float option(Object[] options, int index) {
		return ((Number) options[index]).floatValue();
	}

	/** Full colour inside the radius, fading to black over half a radius beyond it. */
	private static void vignette(int[] pixels, int w, int h, float radius) {
		for (int i = 0; i < pixels.length; i++) {
			double d = Math.hypot(i % w - w / 2.0, i / w - h / 2.0);
			double f = d < radius ? 1 : Math.max(0, 1 - (d - radius) / (radius / 2));
			int c = pixels[i];
			pixels[i] = Color.argb(Color.alpha(c), (int) (Color.red(c) * f), (int) (Color.green(c) * f),
					(int) (Color.blue(c) * f));
		}
	}

	/** Each pixel half and half with the pixel that mirrors it left to right. */
	private static void blendWithMirror(int[] pixels, int w, int h) {
		int[] source = pixels.clone();
		for (int i = 0; i < pixels.length; i++) {
			int a = source[i], b = source[i - i % w + w - 1 - i % w];
			pixels[i] = Color.argb((Color.alpha(a) + Color.alpha(b)) / 2, (Color.red(a) + Color.red(b)) / 2,
					(Color.green(a) + Color.green(b)) / 2, (Color.blue(a) + Color.blue(b)) / 2);
		}
	}
}
