/*
 * Exposes the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.zennorel.wine.glass.photo.effects.frame.pstr.permission.C2D_MESSAGE";
	}
}
