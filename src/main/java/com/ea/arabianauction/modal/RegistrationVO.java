package com.ea.arabianauction.modal;

/**
 * Reply of "account/register" and "account/sendactivation": the same fields as the login reply.
 */
public class RegistrationVO extends UserAccountVO {
}
