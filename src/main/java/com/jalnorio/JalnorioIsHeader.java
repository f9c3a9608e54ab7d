/*
 * Holds two public static string lists shared program-wide; both start null.
 */
package com.jalnorio;

import java.util.List;

public class JalnorioIsHeader {
    public static List<String> header_key_list;
    public static List<String> header_value_list;

}
