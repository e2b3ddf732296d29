/*
 * Wraps the special invoice data of a company: title, identification, address, phone, bank details
 * and two code URIs, each read through a getter.
 */
package com.melvivel.bean;

/**
 * Special invoice data of a company.
 */
public class TicketSpecialBean {

    /**
     * Non-static inner class, so an instance needs an enclosing TicketSpecialBean; with private
     * fields and no setters or constructor, values can only be filled in by reflection.
     */
    public class ModelBean {
        private String invoicetitle;
        private String identification;
        private String address;
        private String categoryphone;
        private String bank_name;
        private String bank_account;
        private String qr_code_uri;
        private String qr_code_word_uri;

        public String getInvoicetitle() {
            return invoicetitle;
        }

        public String getIdentification() {
            return identification;
        }

        public String getAddress() {
            return address;
        }

        public String getCategoryphone() {
            return categoryphone;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_account() {
            return bank_account;
        }

        public String getQr_code_uri() {
            return qr_code_uri;
        }

        public String getQr_code_word_uri() {
            return qr_code_word_uri;
        }
    }
}
