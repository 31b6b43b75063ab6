/**
 * Carries a server version number, which getVersion returns unchanged.
 */
class OldServerException extends Exception {
    private double _version;

    OldServerException(double vers) {
        _version = vers;
    }

    double getVersion() {
        return _version;
    }
}
