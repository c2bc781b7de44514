package com.elritec.hudroid.feed.models.api.items;

import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.feed.models.enums.HudlContentType;
import com.elritec.logging.Hudlog;

@Deprecated
public class HudlContentIdDto {
    public HudlContentType type;
    public String relatedId;
    public String secondaryRelatedId;

    /**
     * commonId must look like "<type>-<relatedId>", for example "3-42". Any other shape leaves
     * type and relatedId null. An id with a second hyphen splits into three parts and is ignored
     * entirely.
     */
    public HudlContentIdDto(String commonId, String secondaryRelatedId) {
        if (StringUtils.isNotEmpty(commonId)) {
            String[] split = commonId.split("-");
            if (split.length == 2) {
                try {
                    // first we try to treat it as an enum ordinal
                    this.type = HudlContentType.values()[Integer.valueOf(split[0])];
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    // NumberFormatException extends IllegalArgumentException, so a non-numeric
                    // prefix also lands here, as does an out-of-range ordinal. The prefix is then
                    // tried as an enum name.
                    try {
                        // if the ordinal lookup fails, we try to treat it as an enum name
                        this.type = HudlContentType.valueOf(split[0]);
                    } catch (IllegalArgumentException e2) {
                        // making sure unknown cases are logged
                        Hudlog.reportException(e2);
                    }
                }
                // relatedId is set even when neither lookup resolved a type.
                this.relatedId = split[1];
            }
        }
        this.secondaryRelatedId = secondaryRelatedId;
    }

    @Override
    public String toString() {
        return String.format("%s-%s", type == null ? null : type.name(), relatedId);
    }
}
