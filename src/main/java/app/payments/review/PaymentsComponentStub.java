package app.payments.review;

public final class PaymentsComponentStub {
}
