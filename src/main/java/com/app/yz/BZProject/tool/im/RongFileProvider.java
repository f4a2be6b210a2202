/*
 * Subclass of the support library FileProvider that adds no code of its own.
 */
package com.app.yz.BZProject.tool.im;

import android.support.v4.content.FileProvider;

public class RongFileProvider extends FileProvider {
}
