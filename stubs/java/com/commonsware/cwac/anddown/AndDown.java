// Stand-in for CWAC AndDown (com.commonsware.cwac:anddown), a JNI wrapper of the hoedown Markdown renderer that no registry here serves: a small Java renderer of the common Markdown forms.
package com.commonsware.cwac.anddown;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndDown {

    private static final Pattern BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*");
    private static final Pattern ITALIC = Pattern.compile("\\*(.+?)\\*");
    private static final Pattern LINK = Pattern.compile("\\[([^\\]]*)\\]\\(([^)\\s]*)\\)");
    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*?)\\s*#*$");
    private static final Pattern ITEM = Pattern.compile("^\\s*[-*+]\\s+(.*)$");

    /** Renders Markdown as HTML: headings, paragraphs, bullet lists, bold, italic and links. */
    public String markdownToHtml(String markdown) {
        if (markdown == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        boolean inList = false;
        for (String line : markdown.replace("\r\n", "\n").split("\n", -1)) {
            Matcher heading = HEADING.matcher(line);
            Matcher item = ITEM.matcher(line);
            if (line.trim().isEmpty() || heading.matches() || item.matches()) {
                flush(out, paragraph);
            }
            if (!item.matches() && inList) {
                out.append("</ul>\n");
                inList = false;
            }
            if (heading.matches()) {
                int level = heading.group(1).length();
                out.append("<h").append(level).append('>').append(inline(heading.group(2)))
                        .append("</h").append(level).append(">\n");
            } else if (item.matches()) {
                if (!inList) {
                    out.append("<ul>\n");
                    inList = true;
                }
                out.append("<li>").append(inline(item.group(1))).append("</li>\n");
            } else if (!line.trim().isEmpty()) {
                if (paragraph.length() > 0) {
                    paragraph.append('\n');
                }
                paragraph.append(line.trim());
            }
        }
        flush(out, paragraph);
        if (inList) {
            out.append("</ul>\n");
        }
        return out.toString();
    }

    private static void flush(StringBuilder out, StringBuilder paragraph) {
        if (paragraph.length() > 0) {
            out.append("<p>").append(inline(paragraph.toString())).append("</p>\n");
            paragraph.setLength(0);
        }
    }

    private static String inline(String text) {
        String s = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        s = LINK.matcher(s).replaceAll("<a href=\"$2\">$1</a>");
        s = replace(BOLD, s, "strong");
        s = replace(ITALIC, s, "em");
        return s;
    }

    private static String replace(Pattern p, String s, String tag) {
        Matcher m = p.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String inner = m.group(1);
            m.appendReplacement(sb, Matcher.quoteReplacement("<" + tag + ">" + inner + "</" + tag + ">"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
