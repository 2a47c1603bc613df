/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** Communication errors carried by a COMMUNICATION_ERROR notification; wire code is position + 1. */
public enum ETdpCommunicationError {
    ERROR_ILLEGAL_DATA, ERROR_UNKNOWN_COMMAND
}
