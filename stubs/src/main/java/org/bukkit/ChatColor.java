// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * Only six colours, unlike Bukkit's full set.
     */
    BLACK('0'), BLUE('9'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e');

    private static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Turns each alternate code followed by a colour or format letter into the section sign's code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])")
                .matcher(textToTranslate).replaceAll(match -> COLOR_CHAR + match.group(1).toLowerCase());
    }

    @Override
    public String toString() {
        return String.valueOf(COLOR_CHAR) + code;
    }
}
