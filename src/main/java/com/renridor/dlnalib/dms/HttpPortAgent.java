/*
 * Declares eight int constants with consecutive values from 57910 to 57917.
 */
package com.renridor.dlnalib.dms;

public interface HttpPortAgent {
    int LibreDetector = 57910;
    int ClintAsgard = 57911;
    int PlatinLife = 57912;
    int PrimareLinkHd = 57913;
    int Raymanlabs = 57914;
    int Hama = 57915;
    int DorvaTra = 57916;
    int CantonAudio = 57917;
}
