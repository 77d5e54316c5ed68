package repository

/** The backend's subscription calls (SubscriptionService), as the app store's jobs build them. */
class SubscriptionRepository(api: app.repository.SubscriptionRepository) : app.repository.SubscriptionRepository by api
