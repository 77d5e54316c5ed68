package app.network

import project.ProjectDetails

/** The ProjectDetails MainApplication builds (production hosts), for the service tests. */
val standInProject = ProjectDetails(
    "stand-in-key", "1", "https://backend.example", "https://police.example/v2/api", "https://gateway.example",
    "https://payment-gateway.example/mss-payment-service-v1/api/", false, "es.vodafone.games", "35", "en",
)
