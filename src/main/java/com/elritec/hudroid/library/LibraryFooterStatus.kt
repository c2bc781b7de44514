/*
 * Four named states for a library list footer.
 */
package com.elritec.hudroid.library

enum class LibraryFooterStatus {
    None,
    Loading,
    Error,
    End
}
