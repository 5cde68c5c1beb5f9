/*
 * Empty subclass of androidx FileProvider; all its file-sharing behaviour comes from the parent
 * class.
 */
package com.ixlavan.kangxi.provider;

import androidx.core.content.FileProvider;

public class ShareFileProvider extends FileProvider {
}
