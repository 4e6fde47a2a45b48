// Stand-in for the Fetch library's com.tonyodev.fetch2.Error: why a download or an enqueue failed.
package com.tonyodev.fetch2;

public enum Error {
    NONE, FILE_NOT_FOUND, HTTP_NOT_FOUND, REQUEST_NOT_SUCCESSFUL, UNKNOWN_IO_ERROR
}
