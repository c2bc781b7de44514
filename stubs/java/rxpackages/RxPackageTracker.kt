// Stand-in for an RxJava debugging helper (rxpackages.RxPackageTracker, unidentified; e.g. an
// RxJava 2 assembly tracker) that is told which packages are the app's, so that traces it records
// keep only frames of those packages. Nothing here records traces; it keeps the packages it is told.
package rxpackages

object RxPackageTracker {
    @JvmStatic
    var packages: List<String> = emptyList()
        private set

    @JvmStatic
    fun track(basePackages: Array<String>) {
        packages = basePackages.toList()
    }
}
