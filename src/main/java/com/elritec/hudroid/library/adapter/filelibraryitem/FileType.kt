/*
 * Pairs each file category with the drawable used as its row icon and the string used as its type
 * label.
 */
package com.elritec.hudroid.library.adapter.filelibraryitem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elritec.hudroid.R

enum class FileType(@DrawableRes val imageRes: Int, @StringRes val typeRes: Int) {
    /**
     * Category returned by getFileTypeFromMimeType for any mime type it does not list.
     */
    OTHER(R.drawable.filetype_other, com.elritec.hudroid.R.string.library_type_file),
    PDF(R.drawable.filetype_pdf, com.elritec.hudroid.R.string.library_type_pdf),
    TEXT(R.drawable.filetype_document, com.elritec.hudroid.R.string.library_type_document),
    IMAGE(R.drawable.filetype_image, com.elritec.hudroid.R.string.library_type_image),
    SPREADSHEET(R.drawable.filetype_spreadsheet, com.elritec.hudroid.R.string.library_type_spreadsheet),
    PRESENTATION(R.drawable.filetype_presentation, com.elritec.hudroid.R.string.library_type_presentation),
    ARCHIVE(R.drawable.filetype_zip, com.elritec.hudroid.R.string.library_type_archive);
}
