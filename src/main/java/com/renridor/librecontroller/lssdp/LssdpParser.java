/*
 * Reads the start line and single header values from SSDP-style text.
 */
package com.renridor.librecontroller.lssdp;

import java.util.Scanner;

public class LssdpParser {
    /**
     * Throws NoSuchElementException on an empty string, so callers must pass non-empty input.
     */
    static String parseStartLine(String response) {
        Scanner scanner = new Scanner(response);
        return scanner.nextLine();
    }

    /**
     * Reads lines after the start line until a blank line, a line without a colon, or the end.
     * Names match case-insensitively and the first match wins. "MX: 10" read for "mx" gives "10".
     */
    static String parseHeaderValue(String response, String headerName, String defaultValue) {
        Scanner scanner = new Scanner(response);
        scanner.nextLine();
        while (scanner.hasNextLine()) {
            String header = scanner.nextLine();
            if (header.equals(""))
                return defaultValue;

            int separator = header.indexOf(':');
            if (separator == -1)
                return defaultValue;

            String name = header.substring(0, separator).trim();
            if (headerName.equalsIgnoreCase(name)) {
                int valuePos = separator + 1;
                int valueLength = header.length() - valuePos;
                if (valueLength == 0)
                    return defaultValue;

                return header.substring(valuePos).trim();
            }
        }
        return defaultValue;
    }

    static String parseHeaderValue(String response, String headerName) {
        return parseHeaderValue(response, headerName, "");
    }
}
