/*
 * Holds a light blue colour shared across the program.
 */
package com.t4l.ib;

import java.awt.Color;

public class ImageBlender {
	public static Color LIGHT_BLUE = new Color(0xDDE8F6);
}
