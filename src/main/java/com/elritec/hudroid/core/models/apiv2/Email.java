/*
 * Holds an outgoing email's recipients, sender, reply-to address, subject, plain and HTML bodies
 * and delivery time string, built through the nested Builder. Each Builder setter stores one value
 * and returns the same builder so calls chain. build() then copies the builder's current values
 * into a new Email whose fields are final.
 */
package com.elritec.hudroid.core.models.apiv2;

import java.util.List;

public class Email {
    final List<String> to;
    final String from;
    final String replyTo;
    final String subject;
    final String plainTextBody;
    final String htmlBody;
    final String deliveryTime;

    /**
     * Copies each field from the builder; the recipient list reference is shared, so later changes
     * to that list also show in this Email.
     */
    Email(Builder builder) {
        to = builder.to;
        from = builder.from;
        replyTo = builder.replyTo;
        subject = builder.subject;
        plainTextBody = builder.plainTextBody;
        htmlBody = builder.htmlBody;
        deliveryTime = builder.deliveryTime;
    }

    public static final class Builder {
        List<String> to;
        String from;
        String replyTo;
        String subject;
        String plainTextBody;
        String htmlBody;
        String deliveryTime;

        public Builder() {

        }

        /**
         * Starts a builder from an existing Email's values, so a variant can be made by overriding
         * only some fields while the original stays unchanged.
         */
        public Builder(Email email) {
            to = email.to;
            from = email.from;
            replyTo = email.replyTo;
            subject = email.subject;
            plainTextBody = email.plainTextBody;
            htmlBody = email.htmlBody;
            deliveryTime = email.deliveryTime;
        }

        public Builder to(List<String> to) {
            this.to = to;
            return this;
        }

        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder replyTo(String replyTo) {
            this.replyTo = replyTo;
            return this;
        }

        public Builder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder plainTextBody(String plainTextBody) {
            this.plainTextBody = plainTextBody;
            return this;
        }

        public Builder htmlBody(String htmlBody) {
            this.htmlBody = htmlBody;
            return this;
        }

        public Builder deliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new Email from the values set so far,
         * and fields never set stay null.
         */
        public Email build() {
            return new Email(this);
        }
    }
}
