/*
 * Subclasses the support FileProvider without changes, giving a distinct provider class.
 */
package com.app.yz.BZProject.tool.common;

import android.support.v4.content.FileProvider;

public class FileProvider1 extends FileProvider {
}
