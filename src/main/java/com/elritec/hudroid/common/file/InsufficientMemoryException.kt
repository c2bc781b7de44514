/*
 * IOException that downloadFileWithProgress throws when free space is too low.
 */
package com.elritec.hudroid.common.file

import java.io.IOException

class InsufficientMemoryException : IOException {
    constructor() : super() {}

    constructor(message: String) : super(message) {}
}
