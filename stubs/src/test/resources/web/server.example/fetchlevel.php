{
  "level1": "Thanks for trying APP_NAME!|Puzzle Land, our pick of the week| |Thank You for Downloading <BR>APP_NAME.",
  "level2": "Thanks for trying APP_NAME!|Turbo Racer, the fastest free racer| |Thank You for Downloading <BR>APP_NAME.",
  "level3": "Thanks for trying APP_NAME!|A new game for you| |Thank You for Downloading <BR>APP_NAME.",
  "days_after_install": 3,
  "incentive_days": 1,
  "notification_days": 2
}
