{
  "nu": 2,
  "nv": 3,
  "imgbase": "http://server.example/img/",
  "index": 0,
  "data": [
    {"pkg": "com.example.puzzleland", "ver": 4, "img": "puzzleland.png", "title": "Puzzle Land",
     "text": "Try Puzzle Land: 300 free puzzles!", "level": 1},
    {"pkg": "com.example.turboracer", "ver": 2, "img": "turboracer.png", "title": "Turbo Racer",
     "text": "Race for free in Turbo Racer!", "level": 2}
  ]
}
