package app.update

import java.io.File
import java.io.FileFilter

/** Accepts the .apk files of the download directory. */
class ApkFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".apk")
}
