/*
 * Loads the classpath resources named in CONFIG_FILES into one shared static Properties table and
 * offers lookups and listings over it. Loading runs at class initialization and again on each
 * constructor or load() call, each time merging into the same table.
 */
package com.aldetor.jasverifier.common.conf;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The purpose of this class is to read Property file
 */
public class Config {
  /**
   * Order matters: on a duplicate key, the later file's value overwrites the earlier one.
   */
  static final String[] CONFIG_FILES = {"config.properties", "cert.properties",
      "message.properties"};

  String empty = "";
  private static Properties PROPERTIES = new Properties();

  static {
    loadConfigFiles();
  }

  public Config() {
    loadConfigFiles();
  }

  public static void load() throws Exception {
    loadConfigFiles();
  }

  private static void loadConfigFiles() {
    boolean is_loaded = false;
    for (int i = 0; i < CONFIG_FILES.length; i++) {
      // Relative names resolve inside this class's package on the classpath.
      InputStream is = Config.class.getResourceAsStream(CONFIG_FILES[i]);
      if (is != null) {
        try {
          PROPERTIES.load(is);
          is_loaded = true;
        } catch (IOException e) {
          // A read failure is printed and the loop moves on to the next file.
          e.printStackTrace();
        }
      }
    }
    // The warning fires only when no file loaded at all.
    if (!is_loaded) {
      System.err.println("경고: " + Arrays.toString(CONFIG_FILES) + " properties file 로드 실패.\n"
          + "Make sure that the CLASSPATH entry for " + Arrays.toString(CONFIG_FILES)
          + " is an absolute path.");
    }
  }

  public static String getProperty(String key) {
    return PROPERTIES.getProperty(key);
  }

  /**
   * Returns defaultValue when the key is absent from every loaded file.
   */
  public static String getProperty(String key, String defaultValue) {
    return PROPERTIES.getProperty(key, defaultValue);
  }

  public static void list(PrintStream out) {
    PROPERTIES.list(out);
  }

  public static Enumeration propertyNames() {
    return PROPERTIES.propertyNames();
  }

  public static void list(PrintWriter out) {
    PROPERTIES.list(out);
  }
}
