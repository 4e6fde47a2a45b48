/*
 * Maps the console keys used by EmulatorLauncher to an EmulatorInfo that holds the key and the
 * name shown to users. Each constant is one shared instance with public, mutable fields, and
 * findByKey folds alias keys onto these constants.
 */
package app.dialog;

public class EmulatorRegistry {

    public static final EmulatorInfo GBC = new EmulatorInfo("GBC", "GB/GBC");
    public static final EmulatorInfo GBA = new EmulatorInfo("GBA", "GBA");
    public static final EmulatorInfo SNES = new EmulatorInfo("SNES", "SNES");
    public static final EmulatorInfo NES = new EmulatorInfo("NES", "NES");
    public static final EmulatorInfo GENESIS = new EmulatorInfo("Genesis", "Genesis/SMS");
    public static final EmulatorInfo NGP = new EmulatorInfo("NGP", "NGP");
    public static final EmulatorInfo PCE = new EmulatorInfo("PCE", "PCE/TurboGrafx-16");
    public static final EmulatorInfo MSX = new EmulatorInfo("MSX", "MSX/MSX2");
    public static final EmulatorInfo A2600 = new EmulatorInfo("2600", "2600");
    public static final EmulatorInfo DC = new EmulatorInfo("DC", "redream");
    public static final EmulatorInfo N64 = new EmulatorInfo("N64", "Mupen64Plus FZ");
    public static final EmulatorInfo PSP = new EmulatorInfo("PSP", "PPSSPP");
    public static final EmulatorInfo NDS = new EmulatorInfo("NDS", "Drastic DS");
    public static final EmulatorInfo PS = new EmulatorInfo("PS", "ePSXe");
    public static final EmulatorInfo WII = new EmulatorInfo("Wii", "Dolphin(Wii/GameCube)");

    /**
     * Matching ignores case, and several keys share one entry: GB and GBC give GBC, Genesis and
     * SMS give GENESIS, Wii and GameCube give WII, MSX and "MSX 2" give MSX. A null or unknown key
     * returns null, and getLaunchIntent then returns an empty Intent.
     */
    public static EmulatorInfo findByKey(String emulatorName) {
        if ("GB".equalsIgnoreCase(emulatorName) || "GBC".equalsIgnoreCase(emulatorName)) {
            return GBC;
        } else if ("GBA".equalsIgnoreCase(emulatorName)) {
            return GBA;
        } else if ("SNES".equalsIgnoreCase(emulatorName)) {
            return SNES;
        } else if ("N64".equalsIgnoreCase(emulatorName)) {
            return N64;
        } else if ("NES".equalsIgnoreCase(emulatorName)) {
            return NES;
        } else if ("Genesis".equalsIgnoreCase(emulatorName) || "SMS".equalsIgnoreCase(emulatorName)) {
            return GENESIS;
        } else if ("PSP".equalsIgnoreCase(emulatorName)) {
            return PSP;
        } else if ("NDS".equalsIgnoreCase(emulatorName)) {
            return NDS;
        } else if ("PS".equalsIgnoreCase(emulatorName)) {
            return PS;
        } else if ("Wii".equalsIgnoreCase(emulatorName) || "GameCube".equalsIgnoreCase(emulatorName)) {
            return WII;
        } else if ("DC".equalsIgnoreCase(emulatorName)) {
            return DC;
        } else if ("PCE".equalsIgnoreCase(emulatorName)) {
            return PCE;
        } else if ("NGP".equalsIgnoreCase(emulatorName)) {
            return NGP;
        } else if ("MSX".equalsIgnoreCase(emulatorName) || "MSX 2".equalsIgnoreCase(emulatorName)) {
            return MSX;
        } else if ("2600".equalsIgnoreCase(emulatorName)) {
            return A2600;
        } else {
            return null;
        }
    }

    /**
     * displayName is the text inserted into the install dialog, e.g. "PPSSPP" for the PSP key,
     * while key holds the primary key string for that entry.
     */
    public static class EmulatorInfo {
        public String displayName;
        public String key;

        public EmulatorInfo(String key, String displayName) {
            this.key = key;
            this.displayName = displayName;
        }
    }
}
