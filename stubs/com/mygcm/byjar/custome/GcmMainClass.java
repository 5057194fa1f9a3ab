package com.mygcm.byjar.custome;

/** Stand-in for the push library's holder of the user's name and email (not served here). */
public class GcmMainClass {
	public static String name;
	public static String email;
}
