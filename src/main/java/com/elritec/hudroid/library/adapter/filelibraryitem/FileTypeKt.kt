/*
 * Maps a mime type string to a FileType by exact match against fixed lists, falling back to OTHER.
 */
package com.elritec.hudroid.library.adapter.filelibraryitem

/**
 * Matching is whole-string and case-sensitive, so parameters or other casing miss. For example,
 * "text/csv" gives SPREADSHEET, but "text/csv; charset=utf-8" or "Image/PNG" give OTHER. Epub and
 * plain text count as TEXT.
 */
fun getFileTypeFromMimeType(mimeType: String) =
    when (mimeType) {
        "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.oasis.opendocument.text", "application/epub+zip", "application/rtf", "text/plain" -> FileType.TEXT
        "application/pdf" -> FileType.PDF
        "application/vnd.ms-excel", "application/excel", "application/vnd.oasis.opendocument.spreadsheet", "application/x-excel", "application/x-msexcel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/x-iwork-numbers-sffnumbers", "text/csv" -> FileType.SPREADSHEET
        "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.oasis.opendocument.presentation", "application/mspowerpoint", "application/x-mspowerpoint", "application/powerpoint", "application/x-iwork-keynote-sffkey" -> FileType.PRESENTATION
        "image/jpeg", "image/tiff", "image/gif", "image/bmp", "image/x-windows-bmp", "image/png", "image/pjpeg" -> FileType.IMAGE
        "application/zip", "application/x-zip-compressed", "application/x-rar-compressed", "application/x-tar" -> FileType.ARCHIVE
        else -> FileType.OTHER
    }
